package app.percent;

import android.content.Context;

import ads.bidding.core.sdk.internal.model.AdType;
import app.sdk.core.animation.StringTable;
import app.sdk.core.widget.Ticker;

/**
 * What the views of one template share: the Android context, the colour resources, the
 * background colour, the layout animations, the tickers and the touch settings.
 */
public class ViewContext {
    public final Context context;
    public final StringTable stringTable;
    /**
     * Starts empty, not null, until a template sets it.
     */
    public String backgroundColor = "";
    /**
     * These stay null until set; the getters return them as they are.
     */
    public ViewAnimator animatorRunner;
    public Ticker ticker;
    public Ticker frameTicker;
    public Ticker intervalTicker;
    public Ticker timeTicker;
    public boolean disallowParentIntercept;
    public AdType clickRule;
    public int slideRule;
    public int touchMode;

    public ViewContext(Context context) {
        this.context = context;
        // Built from the same context, so colour names resolve against this app's resources.
        this.stringTable = new StringTable(context);
        // Defaults to the platform's touch slop in pixels, the distance a touch moves before it
        // counts as a scroll.
        this.slideRule = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Context getContext() {
        return context;
    }

    public StringTable getStringTable() {
        return stringTable;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public ViewAnimator getAnimatorRunner() {
        return animatorRunner;
    }

    public Ticker getTicker() {
        return ticker;
    }

    public Ticker getFrameTicker() {
        return frameTicker;
    }

    public Ticker getIntervalTicker() {
        return intervalTicker;
    }

    public Ticker getTimeTicker() {
        return timeTicker;
    }

    public boolean isDisallowParentIntercept() {
        return disallowParentIntercept;
    }

    public AdType getClickRule() {
        return clickRule;
    }

    public int getSlideRule() {
        return slideRule;
    }

    public int getTouchMode() {
        return touchMode;
    }
}
