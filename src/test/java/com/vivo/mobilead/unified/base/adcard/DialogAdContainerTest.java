package com.vivo.mobilead.unified.base.adcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial-style card's click areas. Binding builds its NativeAdCardView, whose AppCardView
 * parses hidden colour strings ("") in its constructor and throws: the ad is set as bindCardAd sets
 * it, and the card's own click listeners (which the card view's button and body would call) are used.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogAdContainerTest {
    @Test
    public void buttonAndBodyClicksReportTheirAreas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAdContainer container = new DialogAdContainer(activity);
        // An empty AdInfo set directly, the way bindCardAd sets it.
        container.adInfo = new AdInfo();
        final List<String> clicks = new ArrayList<>();
        container.setActionListener(new AdViewBase.ActionListener() {
            @Override
            public void onButtonClick(View view, AdModel adModel, int clickScene) {
                clicks.add("button " + clickScene);
            }

            @Override
            public void onBackgroundClick(View view, AdModel adModel, int clickScene) {
                clicks.add("body " + clickScene);
            }
        });

        // While the video still plays, a button click reports scene 0 and a body click reports
        // scene 4.
        container.btnClickListener.onWidgetClick(container, new AdModel());
        container.bgClickListener.onWidgetClick(container, new AdModel());
        // Once play has finished, a button click reports scene 3.
        container.playFinished = true;
        container.btnClickListener.onWidgetClick(container, new AdModel());
        container.cardClickable = false;
        // With the card not clickable, the body click reports nothing, so only three entries are
        // expected.
        container.bgClickListener.onWidgetClick(container, new AdModel());
        assertEquals(List.of("button 0", "body 4", "button 3"), clicks);
    }
}
