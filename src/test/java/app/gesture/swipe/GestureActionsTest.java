package app.gesture.swipe;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.percent.view.TemplateFixture;
import app.percent.view.ViewComponent;
import app.view.text.ConstraintApplier;
import app.view.text.SpanSafeTextView;
import app.view.text.TextViewFactory;

@RunWith(RobolectricTestRunner.class)
public class GestureActionsTest {
    final List<String> heard = new ArrayList<>();

    private View template(ActionContext action) {
        SpanSafeTextView view = new SpanSafeTextView(RuntimeEnvironment.getApplication());
        TextViewFactory text = TemplateFixture.wire(new TextViewFactory(), new ConstraintApplier(), view);
        view.setAttributes(text);
        view.layout(0, 0, 40, 40);
        text.animators.add(action);
        text.setAnimationConfig(new ViewComponent.AnimationListener() {
            public boolean handleAction(ViewComponent target, ActionContext a) {
                heard.add(a.name);
                return true;
            }

            public void onActionStart(ViewComponent sender, ActionContext a) {
            }

            public void onActionEnd(ViewComponent sender, ActionContext a) {
            }
        });
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipe(View view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, 20);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 21);
        touch(view, MotionEvent.ACTION_UP, toX, 22);
    }

    @Test
    public void angleRuleTurnsALongEnoughSwipeInItsSectorIntoItsAction() throws Exception {
        ActionContext action = new ActionContext(4, "swipeRight");
        action.putParam("ds", new JSONArray("[50]"));
        action.putParam("as", new JSONArray("[315,45]"));
        View view = template(action);

        swipe(view, 30, 10);
        swipe(view, 0, 30);
        assertEquals(List.of(), heard);

        swipe(view, 0, 80);
        assertEquals(List.of("swipeRight"), heard);
    }

    @Test
    public void circleRevealActsOnceTheScratchedCellsReachTheThreshold() throws Exception {
        ActionContext action = new ActionContext(6, "scratch");
        action.putParam("er", "10d");
        action.putParam("et", 100);
        action.putParam("dm", 1);
        View view = template(action);

        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_MOVE, 35, 5);
        touch(view, MotionEvent.ACTION_MOVE, 35, 35);
        assertEquals(List.of(), heard);
        touch(view, MotionEvent.ACTION_MOVE, 5, 35);
        assertEquals(List.of("scratch"), heard);
        touch(view, MotionEvent.ACTION_UP, 5, 35);
        assertEquals(List.of("scratch"), heard);

        // without params the circle has no size: a touch marks no cell and does not fail
        View plain = template(new ActionContext(6, "plain"));
        touch(plain, MotionEvent.ACTION_DOWN, 5, 5);
        touch(plain, MotionEvent.ACTION_MOVE, 35, 5);
    }

    @Test
    public void pathRuleAcceptsATrailLikeItsTemplate() throws Exception {
        ActionContext action = new ActionContext(3, "tick");
        action.putParam("pts", new JSONArray("[0,0,10,10,30,-10]"));
        action.putParam("sml", 0.9);
        View view = template(action);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 110, 110);
        touch(view, MotionEvent.ACTION_UP, 130, 90);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 110, 90);
        touch(view, MotionEvent.ACTION_UP, 130, 110);

        assertEquals(List.of("tick"), heard);
    }
}
