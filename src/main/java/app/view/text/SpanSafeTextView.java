/*
 * A TextView that draws inside the clipping of its attached ViewComponent, which also drives
 * measuring, visibility and background colour. setText first tries the normal TextView path. If
 * that throws IndexOutOfBoundsException, padSpans puts spaces around metric-affecting spans and
 * sets the text again. setTypeface drops the same exception.
 */
package app.view.text;

import app.percent.view.ViewComponent;
import app.gesture.touch.TouchClipper;
import app.layout.node.LayoutNode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public class SpanSafeTextView extends TextView {
    private ViewComponent attrs;

    public SpanSafeTextView(Context context) {
        super(context);
        // Text is drawn anti-aliased and without extra font padding above and below the lines.
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);
        setIncludeFontPadding(false);
    }

    // Surrounds metric-affecting spans with spaces and sets the text again
    private void padSpans(CharSequence text, TextView.BufferType type) {
        if (text instanceof Spanned) {
            Spanned sp = (Spanned) text;
            SpannableStringBuilder builder = new SpannableStringBuilder(sp);
            // Spans are found in the original text, but their positions are read from the builder,
            // so earlier inserts are taken into account.
            MetricAffectingSpan[] spans = sp.getSpans(0, sp.length(), MetricAffectingSpan.class);
            if (spans != null && spans.length > 0) {
                for (MetricAffectingSpan span : spans) {
                    int a = builder.getSpanStart(span);
                    if (needsSpace(builder, a - 1)) {
                        builder.insert(a, " ");
                    }
                    // The end is read after the first insert, so it includes the shift that insert
                    // caused.
                    int b = builder.getSpanEnd(span);
                    if (needsSpace(builder, b)) {
                        builder.insert(b, " ");
                    }
                }
            }
            // This call goes to TextView directly, so an exception here is not caught. Text that
            // is not Spanned is not set again at all.
            super.setText(builder, type);
        }

    }

    private boolean needsSpace(CharSequence text, int a) {
        // Positions before the start or past the end count as needing a space, so a span at either
        // edge of the text is padded on that side.
        return a < 0 || a >= text.length() || text.charAt(a) != ' ';
    }

    public void setAttributes(ViewComponent attributes) {
        this.attrs = attributes;
    }

    @Override
    public void draw(Canvas canvas) {
        // The whole draw, background included, sits between clipBefore and clipAfter, which get
        // the same size.
        TouchClipper propertyStore = attrs == null ? null : attrs.getStyleLayer();
        int _w = 0;
        int _h = 0;
        if (propertyStore != null) {
            _w = getWidth();
            _h = getHeight();
            propertyStore.clipBefore(canvas, _w, _h);
        }

        super.draw(canvas);

        if (propertyStore != null) {
            propertyStore.clipAfter(canvas, _w, _h);
        }
    }

    @Override
    public void onMeasure(int w, int h) {
        // attrs must be set before measuring. The layout node adjusts the specs before TextView
        // measures, and any specs the node returns then override the result.
        LayoutNode outputManager = attrs.getModel();
        Pair<Integer, Integer> m = outputManager.applyAspectRatio(w, h);
        super.onMeasure(m.first, m.second);

        final Pair<Integer, Integer> sizeSpecs = outputManager.computeAspectSpecs(w, h);

        if (sizeSpecs != null)
            super.setMeasuredDimension(View.MeasureSpec.getSize(sizeSpecs.first), View.MeasureSpec.getSize(sizeSpecs.second));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (attrs != null)
            attrs.updateVisibility(changedView, visibility);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the attributes object, not to TextView's background.
        attrs.refreshOnStateChange(color);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            padSpans(text, type);
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        try {
            // A typeface whose setting throws this exception is not applied, and nothing is
            // reported.
            super.setTypeface(typeface);
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }
    }
}
