package com.vivo.mobilead.unified.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickWidgetTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * A 200×200 frame, then the main looper is idled so that layout and attach callbacks have run
     * before any touch arrives.
     */
    private void attach(View view) {
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One gesture: down at (x1, y1), then move and up at (x2, y2), 50 ms apart. The looper is
     * idled afterwards so that a posted click has been delivered before the asserts run.
     */
    private void touch(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickGivesListenerTheTouchAndClickSource() {
        AdJumpCtaView view = new AdJumpCtaView(activity);
        AdModel[] got = new AdModel[1];
        View[] clicked = new View[1];
        view.setOnADWidgetClickListener((v, model) -> {
            clicked[0] = v;
            got[0] = model;
        });
        attach(view);
        // A move of 2 px and 4 px is small enough to stay a click. The listener gets both the down
        // point and the up point of the gesture.
        touch(view, 10, 20, 12, 24);

        assertNotNull(got[0]);
        assertSame(view, clicked[0]);
        assertEquals(10, got[0].downX, 0.01);
        assertEquals(20, got[0].downY, 0.01);
        assertEquals(12, got[0].upX, 0.01);
        assertEquals(24, got[0].upY, 0.01);
        assertEquals(ApiConstants.CLICK_CONFIG, got[0].getClickConfig());
        assertEquals(9, got[0].getArea());
    }

    @Test
    public void swipeUpOverTouchAdViewIsAClickAndPullDownIsNot() {
        TouchAdView view = new TouchAdView(activity);
        view.setData(new AdInfo());
        int[] clicks = new int[1];
        view.setOnClickListener(v -> clicks[0]++);
        attach(view);

        // Moving up 160 px (y from 180 to 20) counts as one click. The same distance moved
        // downward leaves the count at 1.
        touch(view, 100, 180, 100, 20);
        assertEquals(1, clicks[0]);
        touch(view, 100, 20, 100, 180);
        assertEquals(1, clicks[0]);
    }
}
