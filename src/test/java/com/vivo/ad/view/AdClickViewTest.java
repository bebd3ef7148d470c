package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The click views turn a touch down at (10, 20) and up at (30, 40) into the AdModel they hand on. */
@RunWith(RobolectricTestRunner.class)
public class AdClickViewTest {
    private Activity activity;
    private final AdModel[] clicked = new AdModel[1];
    private final View[] source = new View[1];
    private final ADWidgetClickListener listener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdModel adModel) {
            source[0] = v;
            clicked[0] = adModel;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdModel touch(View view) {
        activity.setContentView(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 30f, 40f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(view, source[0]);
        AdModel model = clicked[0];
        assertNotNull(model);
        assertEquals(10.0, model.downX, 0.01);
        assertEquals(20.0, model.downY, 0.01);
        assertEquals(30.0, model.upX, 0.01);
        assertEquals(40.0, model.upY, 0.01);
        return model;
    }

    @Test
    public void adClickViewHandsOnAClickOfArea8() {
        AdClickView view = new AdClickView(activity);
        view.setOnADWidgetClickListener(listener);
        AdModel model = touch(view);
        assertEquals(8, model.getArea());
        assertTrue(model.getJumpInfo());
        assertSame(ApiConstants.CLICK_CONFIG, model.getClickConfig());
    }

    @Test
    public void widgetClickViewHandsOnAWidgetClick() {
        AdWidgetClickView view = new AdWidgetClickView(activity);
        view.setOnADWidgetClickListener(listener);
        assertSame(ApiConstants.ClickConfig.WIDGET_CLICK, touch(view).getClickConfig());
    }

    @Test
    public void widgetClickLayoutHandsOnAWidgetClick() {
        AdWidgetClickLayout view = new AdWidgetClickLayout(activity);
        view.setOnADWidgetClickListener(listener);
        assertSame(ApiConstants.ClickConfig.WIDGET_CLICK, touch(view).getClickConfig());
    }
}
