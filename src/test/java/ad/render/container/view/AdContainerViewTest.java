package ad.render.container.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.render.container.status.AdLoadStatus;
import ad.render.model.RenderOptions;
import ads.bidding.model.AdData;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {
    /**
     * A fixed status: loaded, never expired, no delay, requests off.
     */
    private static final AdLoadStatus STATUS = new AdLoadStatus() {
        @Override public int getDelaySeconds() { return 0; }
        @Override public boolean isLoaded() { return true; }
        @Override public boolean isExpired() { return false; }
        @Override public boolean isRequestEnabled() { return false; }
    };

    @Test
    public void customRenderWinsOverVideoAndOtherAdsGetTheStandardNativeView() {
        AdData custom = new AdData();
        custom.videoAd = true;
        custom.renderOptions = new RenderOptions();
        // videoAd is set as well, to check that customRender takes precedence. The container then
        // builds neither a native view nor a content view.
        custom.renderOptions.customRender = true;
        AdContainerView customView = new AdContainerView(RuntimeEnvironment.getApplication(), custom, STATUS);
        assertNull(customView.getNativeAdView());
        assertNull(customView.getContentView());

        AdContainerView standard = new AdContainerView(RuntimeEnvironment.getApplication(), new AdData(), STATUS);
        assertNotNull(standard.getNativeAdView());
        // The standard native view sits as the first child of the container's first child.
        assertSame(standard.getNativeAdView(), ((ViewGroup) standard.getChildAt(0)).getChildAt(0));
        // No interaction listener was set, so none comes back.
        assertNull(standard.getInteractionListener());
    }
}
