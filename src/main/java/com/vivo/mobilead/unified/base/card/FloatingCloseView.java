/*
 * A 60dp square floating ad card that shows a centered ad image, an info strip along the
 * bottom-left and a close button in the top-right corner, and that can be dragged around.
 * onInterceptTouchEvent takes the gesture away from the child views once the finger moves past the
 * touch slop. onTouchEvent then turns that movement into step-by-step deltas for the DragListener,
 * so taps still reach the image and close button. A pre-draw listener, added on attach and removed
 * on detach, reports exposure once, the first time the card is drawn while visible. bindContent
 * fills the image and info strip, and setAdClickListener decides how image clicks are routed.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.click.IndexedClickLayout;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.ExposureListener;
import com.vivo.mobilead.util.AdDecorHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

public final class FloatingCloseView extends FrameLayout {

    private IndexedClickLayout imageView;
    private AdInfoView infoView;
    private RelativeLayout closeLayout;

    /**
     * Scaled distance from ViewConfiguration; movement shorter than this on both axes counts as a
     * tap, not a drag.
     */
    private float touchSlop;
    /**
     * Raw screen coordinates of the current reference point; onTouchEvent moves it after each
     * reported drag step, so deltas are incremental.
     */
    private float downX;
    private float downY;

    /**
     * True from the first move past the slop until ACTION_UP; while set, onTouchEvent consumes
     * every event.
     */
    private boolean dragging = false;
    private DragListener dragListener;
    private ExposureListener exposureListener;

    /**
     * One-shot flag: once exposure is reported it stays false for the life of the view, so
     * detaching and reattaching does not report again.
     */
    private boolean exposable = true;

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // If the view is hidden or no listener is set yet, the flag stays true and a later
            // frame can still report; returning true lets the frame draw.
            if (exposable && isShown() && exposureListener != null) {
                exposureListener.onExposure();
                exposable = false;
            }
            return true;
        }
    };

    /**
     * Delegates to the four-argument constructor, which needs API 21 because FrameLayout only
     * offers that signature from API 21.
     */
    public FloatingCloseView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    @TargetApi(21)
    public FloatingCloseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        initViews();
    }

    private void initViews() {
        // The 8dp radius rounds the card, clips the image and rounds the lower corners of the info
        // strip; the 1dp radius is for the close button's inner corners.
        int radius = DensityUtils.dip2px(getContext(), 8f);
        int smallRadius = DensityUtils.dip2px(getContext(), 1f);
        int dip60 = DensityUtils.dip2px(getContext(), 60f);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(radius);
        setBackground(bgDrawable);
        setContentDescription(ByteDecoder.decode(new byte[]{}, 92));

        imageView = new IndexedClickLayout(getContext(), radius);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(ByteDecoder.decode(new byte[]{}, 6));
        LayoutParams lp = new LayoutParams(dip60, dip60);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);

        infoView = new AdInfoView(getContext());
        infoView.setBackgroundStyle(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 54)),
                new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        infoView.setTextStyle(10, Color.WHITE);
        // Same 60dp width as the image; -2 is WRAP_CONTENT, so the strip is only as tall as its
        // text.
        lp = new LayoutParams(dip60, -2);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(infoView, lp);

        GradientDrawable infosDrawable = new GradientDrawable();
        // GradientDrawable radii run top-left, top-right, bottom-right, bottom-left as x,y pairs,
        // so only the top-right corner gets the 8dp radius, matching the card's corner.
        infosDrawable.setCornerRadii(new float[]{smallRadius, smallRadius, radius, radius, smallRadius, smallRadius, smallRadius, smallRadius});
        infosDrawable.setColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 36)));
        int padding = DensityUtils.dip2px(getContext(), 4.33f);
        int inSize = DensityUtils.dip2px(getContext(), 6.67f);
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setPadding(padding, padding, padding, padding);
        closeLayout.setBackground(infosDrawable);
        closeLayout.setContentDescription(ByteDecoder.decode(new byte[]{}, 222));

        ImageView inImg = new ImageView(getContext());
        inImg.setContentDescription(ByteDecoder.decode(new byte[]{}, 17));
        inImg.setImageDrawable(ResourceUtils.getDrawable(getContext(), StringDecryptor.decryptToString(new byte[]{}, 64)));
        RelativeLayout.LayoutParams inLp = new RelativeLayout.LayoutParams(inSize, inSize);
        closeLayout.addView(inImg, inLp);
        // Wrap-content on both axes, so the close area is the 6.67dp icon plus 4.33dp padding on
        // each side, all of it clickable.
        lp = new LayoutParams(-2, -2);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeLayout, lp);
    }

    /**
     * SVG bytes or a file take priority; the plain bitmap is used only when both are null.
     */
    public void bindContent(Bitmap icon, byte[] svg, File file, String iconUrl, String appName, String adTag) {
        if (svg != null || file != null) {
            imageView.setImageData(svg, file);
        } else {
            imageView.setImageBitmap(icon);
        }

        int length1 = adTag != null ? adTag.length() : 0;
        int length2 = appName != null ? appName.length() : 0;

        Bitmap bitmap = PageCache.getInstance().getBitmap(iconUrl);
        infoView.bindData(bitmap, appName, adTag);

        // Shrinks the text from 10 to 7 when the tag alone is over 6 characters, or when there is
        // no cached icon and tag plus name exceed 6, e.g. tag 3 + name 4 = 7 with no icon gives
        // 7sp, while tag 3 + name 10 with an icon stays 10sp.
        if (length1 > 6 || (bitmap == null && length1 + length2 > 6)) {
            infoView.setTextStyle(7, Color.WHITE);
        }
    }

    public void setAdClickListener(final ADWidgetClickListener listener, final AdInfo adInfo) {
        // Clicks are wrapped to go through AdDecorHelper.handleClick only when the ad has policy
        // content longer than 18 characters (e.g. 19); with no context, no ad info, empty content
        // or 18 characters or fewer, the listener is attached directly.
        if (getContext() != null && adInfo != null && adInfo.getPolicy() != null &&
                !TextUtils.isEmpty(adInfo.getPolicy().getContent())) {
            if (adInfo.getPolicy().getContent().length() > 18) {
                imageView.setOnADWidgetClickListener(new ADWidgetClickListener() {
                    @Override
                    public void onWidgetClick(View view, AdModel model) {
                        AdDecorHelper.handleClick(getContext(), adInfo, listener);
                    }
                });
            } else {
                imageView.setOnADWidgetClickListener(listener);
            }
        } else {
            imageView.setOnADWidgetClickListener(listener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal in onDetachedFromWindow so the observer stops calling this view
        // once it leaves the window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On down the point is only recorded and nothing is intercepted, so children still get
        // taps; a move past the slop returns true, e.g. slop 24px and a 30px move, and the rest of
        // the gesture goes to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX() - downX;
                float moveY = ev.getRawY() - downY;
                if (Math.abs(moveX) >= touchSlop || Math.abs(moveY) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first, then the card's own size is forced to 60dp square
        // whatever the parent's spec says.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int dip60 = DensityUtils.dip2px(getContext(), 60f);
        setMeasuredDimension(dip60, dip60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a 24px slop: down at x=100, move to 130 gives onDrag(30, 0) and the
                // reference becomes 130; a next move to 135 is under the slop and is not reported.
                float moveX = event.getRawX() - downX;
                float moveY = event.getRawY() - downY;
                if (Math.abs(moveX) >= touchSlop || Math.abs(moveY) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();

                    if (dragListener != null) {
                        dragListener.onDrag(moveX, moveY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        // ACTION_UP clears the flag before this line, so the up event falls through to the default
        // View handling.
        return dragging || super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setCloseListener(OnClickListener listener) {
        closeLayout.setOnClickListener(listener);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
    }

    /**
     * Receives raw-pixel deltas since the last reported step, not since the initial touch.
     */
    public interface DragListener {
        void onDrag(float x, float y);
    }
}
