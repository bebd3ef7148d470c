/*
 * Renders and measures a line of text for a FixedText host, using an underlined, shadowed paint
 * and a StaticLayout exactly as wide as the text's desired width, so lines break only at explicit
 * line breaks. setText and text-size changes rebuild the layout and ask the host for a new layout
 * pass. onMeasure reports padding plus the desired width and one line of font height. composeText
 * builds a spanned line from four values, each ellipsized with the current paint, and ACTION_UP
 * touches are mapped through the layout to fire a CustomClickableSpan. The text size is kept
 * between 9 and 12 dp.
 */
package com.vivo.ad.compliance;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

/**
 * ClassName：ComplianceTextView
 **/
public class ComplianceTextView extends ComplianceViewBase implements ComplianceViewInterface {

    private View view;
    public TextPaint textPaint;
    private Context context;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Default gray, applied only in the constructor; later color changes go to textPaint, not to
     * this field.
     */
    public int textColor = 0xFF999999;
    // 正文文字字号，默认12，可设置
    public float textSize = 12;
    /**
     * Null until setText or an accepted size change builds it; draw and touch handling skip their
     * work while it is null.
     */
    private StaticLayout layout;
    @NonNull private CharSequence text;
    private int measuredHeight;
    private int measuredWidth;

    public ComplianceTextView(FixedText textView, Context context) {
        super(textView);
        // text and context must be set before the paint setup, because setTextSize below reaches
        // buildLayout and getContext.
        this.text = "";
        this.view = textView;
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        int textPx = DensityUtils.dip2px(context, textSize);
        textPaint.setTextSize(textPx);
        textPaint.setColor(textColor);
        // Shadow radius and y offset are both 1 dp, with an x offset of 0.
        textPaint.setShadowLayer(DensityUtils.dip2px(this.getContext(), 1f), 0,
            DensityUtils.dip2px(this.getContext(), 1f), Color.parseColor(
                StringDecryptor.decryptToString(new byte[] {}, 43)));
        textPaint.setUnderlineText(true);
        // 设置可点击
        textView.setClickable(true);
        // 启用长按事件
        textView.setLongClickable(true);

        // A host size of 0 or less keeps the 12 dp default; a positive size goes through
        // setTextSize and is clamped to 9 to 12 dp.
        final float defaultSize = textView.size;
        if(defaultSize > 0) {
            setTextSize(defaultSize);
        }

        final int defaultColor = textView.color;
        // A color of 0 counts as unset, so a fully transparent host color is never applied.
        if(defaultColor != 0) {
            setTextColorRaw(defaultColor);
        }
    }

    /**
     * The layout width is the desired width of the whole text, so there is no word wrapping. API
     * 23 and up uses the builder; older versions use the constructor with spacing multiplier 1,
     * extra spacing 0 and padding included.
     */
    private void buildLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildLayoutApi23();
        } else {
            layout =
                new StaticLayout(text, textPaint, Math.round(Layout.getDesiredWidth(text, textPaint)),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void buildLayoutApi23() {
        final StaticLayout.Builder builder =
            StaticLayout.Builder.obtain(text, 0, text.length(), textPaint,
                Math.round(Layout.getDesiredWidth(text, textPaint)));
        layout = builder.build();
    }

    private Context getContext() {
        return context;
    }

    /**
     * The textSize parameter is a string shown first, not the field. Each piece is ellipsized at
     * its end to its own width (67, 45, 60 and 125 dp) with the current paint, so the text size
     * should be set before composing.
     */
    public CharSequence composeText(String textSize, long downloadCount, String readCount,
        String content) {
        int space = DensityUtils.dip2px(getContext(), 6.67f);
        CharSequence elSize = ellipsize(textSize, DensityUtils.dip2px(getContext(), 67f));
        // Shifts by 20 bits above 1,048,576 and by 10 otherwise, truncating: 3,000,000 becomes 2
        // and 5,000 becomes 4. The suffix appended after it uses the same test.
        CharSequence elCount = ellipsize(String.valueOf(downloadCount >> (downloadCount > 1024 *
            1024 ? 20 : 10)), DensityUtils.dip2px(getContext(), 45f));
        CharSequence elDown = ellipsize(readCount, DensityUtils.dip2px(getContext(), 60f));
        CharSequence elContent = ellipsize(content, DensityUtils.dip2px(getContext(), 125f));
        SpannableStringBuilder builder = new SpannableStringBuilder(elSize);
        // Each separator carries a BlankReplacementSpan 6.67 dp wide, attached exclusive-exclusive
        // so text appended next to it does not inherit the span.
        SpannableStringBuilder text = builder.append(StringDecryptor.decryptToString(new byte[] {}, 43), new BlankReplacementSpan(space),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(elCount)
            .append(downloadCount > 1024 * 1024 ? StringDecryptor.decryptToString(new byte[] {
                90, 121, 85, 61, 10 }, 32) : StringDecryptor.decryptToString(new byte[] {
                53, 75, 89, 61, 10 }, 169))
            .append(StringDecryptor.decryptToString(new byte[] {}, 63), new BlankReplacementSpan(space),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(ByteDecoder.decode(new byte[] { -56 }, 190))
            .append(elDown)
            .append(ByteDecoder.decode(new byte[] { 22 }, 54), new BlankReplacementSpan(space),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(elContent);
        return text;
    }

    /**
     * Null becomes empty text. The layout is rebuilt and the host re-laid out because the measured
     * width follows the text.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            text = "";
        }

        this.text = text;
        buildLayout();

        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }

    @Override public CharSequence ellipsize(CharSequence text, float width) {
        return TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
    }

    @Override public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    @Override public String getText() {
        return text != null ? text.toString() : "";
    }

    @Override public int getTextColor() {
        return textPaint.getColor();
    }

    @Override public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override public int getWidthMeasureSpec() {
        return measuredWidth;
    }

    @Override public void onDraw(Canvas canvas, String text) {

    }

    /**
     * Both specs are ignored: width is padding plus the rounded desired text width, and height is
     * padding plus one rounded line of font height, however many lines there are.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = 0;
        int paddingHeight = 0;
        if (view != null) {
            paddingWidth = view.getPaddingLeft() + view.getPaddingRight();
            paddingHeight = view.getPaddingTop() + view.getPaddingBottom();
        }
        measuredWidth = paddingWidth + Math.round(Layout.getDesiredWidth(text, textPaint));
        textPaint.getFontMetrics(fontMetrics);
        measuredHeight =
            paddingHeight + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    @Override public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override public boolean onTouchEventFixedText(MotionEvent event) {
        // On ACTION_UP the touch y picks a layout line and x picks a character offset in it. The
        // first CustomClickableSpan whose range holds that offset, both ends inclusive, gets
        // onClick with the host, and the event is consumed. Coordinates are used as given, with no
        // padding subtracted; other actions, non-spanned text or a missing layout return false.
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
            if (text instanceof Spannable) {
                FixedText.CustomClickableSpan[] spans =
                    ((Spannable) text).getSpans(0, text.length(),
                        FixedText.CustomClickableSpan.class);
                for (FixedText.CustomClickableSpan span : spans) {
                    int spanStart = ((Spannable) text).getSpanStart(span);
                    int spanEnd = ((Spannable) text).getSpanEnd(span);
                    int line = layout.getLineForVertical((int) event.getY());
                    int offset = layout.getOffsetForHorizontal(line, event.getX());
                    if (offset >= spanStart && offset <= spanEnd) {
                        span.onClick(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override public void setTextColorRaw(int color) {
        // Alpha below 77 is raised to 77 and the RGB is kept; unlike the button view, there is no
        // contrast check here.
        if (Color.alpha(color) < 77) {
            color =
                Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        textPaint.setColor(color);
        if (view != null) {
            view.invalidate();
        }
    }

    // compliance相关功能
    private final static float MAX_SIZE = 12;
    /**
     * Bounds in dp, used by setTextSize before converting and by setTextSizeRaw after converting.
     */
    private final static float MIN_SIZE = 9;

    /**
     * Clamps dp to 9 to 12, then converts to px with the display metrics, using system resources
     * when there is no context; 14 dp becomes 12 dp, which is 36 px at density 3.
     */
    @Override public void setTextSize(float size) {
        size = Math.min(MAX_SIZE, Math.max(MIN_SIZE, size));
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        setTextSizeRaw(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics()));
    }

    /**
     * An unchanged pixel size returns early and skips the layout rebuild. Otherwise the size is
     * clamped to the same bounds converted with dip2px, then the layout is rebuilt and the host
     * re-laid out.
     */
    @Override public void setTextSizeRaw(float size) {

        if (size == textPaint.getTextSize()) {
            return;
        }

        final int _maxTextSize = DensityUtils.dip2px(getContext(), MAX_SIZE);
        final int _minTextSize = DensityUtils.dip2px(getContext(), MIN_SIZE);
        textPaint.setTextSize(Math.min(_maxTextSize, Math.max(_minTextSize, size)));
        buildLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
