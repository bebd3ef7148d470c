package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The small card from SmallCardManager.init: an Activity that is created gets a card session
 * whose controller loads the card's ad; the request stops at its hidden HTTP method ("" here), the
 * load fails and the session is dropped. The card (SmallCardView) can't be built here: its
 * constructor gives Color.parseColor a hidden colour (""), so showing, counting down and closing
 * are not reached. The sessions are private: the test reads them by reflection. The SDK's start
 * registers its activity tracker on the first Application only, and other tests start the SDK on
 * theirs: this class gets its own sandbox, and its first test (by name) is the one that needs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.smallcard")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmallCardManagerTest {

    @Test
    public void aCreatedActivityGetsASessionThatIsDroppedWhenTheCardsAdFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        app.getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE).edit()
                .putString("small_card_pos_id", "card-pos").commit();
        SmallCardManager.getInstance().init(app, new VivoNativeSmallCardListener() {
            public void onAdReady() {
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        }, "placement-7");
        Field field = SmallCardManager.class.getDeclaredField("sessions");
        field.setAccessible(true);
        Map<?, ?> sessions = (Map<?, ?>) field.get(SmallCardManager.getInstance());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(sessions.containsKey(activity));

        for (int i = 0; i < 300 && sessions.containsKey(activity); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(sessions.containsKey(activity));
    }

    @Test
    public void noCardIsStartedWhileTheSmallCardPositionIsNotSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        assertFalse(SmallCardManager.getInstance().shouldShow(activity));

        RuntimeEnvironment.getApplication().getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE).edit()
                .putString("small_card_pos_id", "card-pos").commit();
        assertTrue(SmallCardManager.getInstance().shouldShow(activity));
    }

    @Test
    public void theAdLayerShowsOnceAnAdViewComesAfterTheCardLayer() {
        SmallCardContainer container = new SmallCardContainer(RuntimeEnvironment.getApplication());
        container.addCardView(null);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());

        container.addAdView(new WebComponentView(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
