/*
 * Holder exposing a frame layout field, read through a static accessor that needs a non-null
 * holder.
 */
package ad.render.container;

import android.widget.FrameLayout;

import com.qq.e.comm.pi.ACTD;

public class AdViewHolder implements ACTD {
    public FrameLayout adView;

    public static FrameLayout getAdView(AdViewHolder holder) {
        return holder.adView;
    }
}
