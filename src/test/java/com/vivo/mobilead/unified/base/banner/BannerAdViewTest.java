package com.vivo.mobilead.unified.base.banner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.vivo.mobilead.smallcard.SmallCardContainer;
import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BannerAdView's web overlay, built through its subclass MaterialAdView. Binding the ad stops at a
 * hidden colour (Color.parseColor("") in the material layout), and the overlay's web view comes
 * from a native method (AdViewUtils.a) in startPlayback, so the test hands the banner a
 * WebComponentView in its public webView field, where startPlayback puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    @Test
    public void theOverlayShowsOverTheActivityOnceAndItsReleaseTakesItAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdView banner = new MaterialAdView(activity, 1);
        WebComponentView overlay = new WebComponentView(activity);
        banner.webView = overlay;

        banner.showInActivity(activity);
        SmallCardContainer container = SmallCardContainer.findIn(activity);
        assertNotNull(container);
        assertSame(container, overlay.getParent().getParent());

        MaterialAdView other = new MaterialAdView(activity, 1);
        other.webView = new WebComponentView(activity);
        other.showInActivity(activity);
        assertNull(other.webView.getParent());

        banner.releaseWebView();
        assertNull(banner.webView);
        assertNull(overlay.getParent());
        assertNull(SmallCardContainer.findIn(activity));
    }

    @Test
    public void aBannerOnTheApplicationsContextReleasesItsOverlay() {
        MaterialAdView banner = new MaterialAdView(RuntimeEnvironment.getApplication(), 1);
        banner.webView = new WebComponentView(RuntimeEnvironment.getApplication());

        banner.releaseWebView();
        assertNull(banner.webView);
    }
}
