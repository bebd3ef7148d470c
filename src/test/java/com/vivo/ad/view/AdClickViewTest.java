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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdClickViewTest {

    @Test
    public void touchDownAndUpIsHandedOnAsAClickOfArea8() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickView view = new AdClickView(activity);
        activity.setContentView(view);
        final AdModel[] clicked = new AdModel[1];
        final View[] source = new View[1];
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdModel adModel) {
                source[0] = v;
                clicked[0] = adModel;
            }
        });

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 30f, 40f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(clicked[0]);
        assertSame(view, source[0]);
        assertEquals(10.0, clicked[0].downX, 0.01);
        assertEquals(20.0, clicked[0].downY, 0.01);
        assertEquals(30.0, clicked[0].upX, 0.01);
        assertEquals(40.0, clicked[0].upY, 0.01);
        assertEquals(8, clicked[0].getArea());
        assertTrue(clicked[0].getJumpInfo());
        assertSame(ApiConstants.CLICK_CONFIG, clicked[0].getClickConfig());
    }
}
