package app.percent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.json.AbstractJsonValue;
import app.animation.json.JsonValue;
import app.animation.json.JsonValueFactory;
import app.view.text.ConstraintApplier;
import app.view.text.SpanSafeTextView;
import app.view.text.TextViewFactory;

@RunWith(RobolectricTestRunner.class)
public class ViewComponentTest {
    /** A template property read from the update's field of the same name. */
    static AbstractJsonValue field(String name) {
        // The value reads the named field of each update, and resolve returns the value itself, so
        // no further lookup happens.
        return new AbstractJsonValue() {
            @Override
            public Object extractValue(JSONObject targetObj) {
                return targetObj.opt(name);
            }

            @Override
            public JsonValue resolve() {
                return this;
            }
        };
    }

    @Test
    public void appliesJsonPropertiesToItsViewAndSkipsUnchangedOnes() throws Exception {
        SpanSafeTextView view = new SpanSafeTextView(RuntimeEnvironment.getApplication());
        TextViewFactory text = TemplateFixture.wire(new TextViewFactory(), new ConstraintApplier(), view);
        view.setAttributes(text);
        // Width is 100e of 200, which is 200 px; the pivot "25e" in the update then comes out at
        // 50.
        text.styleResolver.applyValue("width", JsonValueFactory.wrap("100e"));
        text.styleResolver.resolve(200, 100);
        // Each entry maps a property key to the update field it reads; the keys are used exactly
        // as listed.
        String[][] keys = {{"15", "vis"}, {"17", "alpha"}, {"42", "rot"}, {"40", "pivot"}, {"48", "move"},
                {"49", "scale"}, {"viewTag", "tag"}, {"16", "colour"}, {"text", "text"}};
        for (String[] key : keys) {
            text.propertyProviders.put(key[0], field(key[1]));
        }

        // "move" carries translation x and y, "scale" both scale factors, and "colour" is parsed
        // into the style state.
        text.updateFromJson(new JSONObject("{\"vis\":1,\"alpha\":0.5,\"rot\":30,\"pivot\":\"25e\","
                + "\"move\":[\"12d\",\"4d\"],\"scale\":[2,3],\"tag\":\"ad\",\"colour\":\"#ff0000\",\"text\":\"Go\"}"));

        // A vis of 1 lands as INVISIBLE on the view, and the component then reports itself as not
        // visible.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(0.5f, view.getAlpha(), 0);
        assertEquals(30f, view.getRotation(), 0);
        assertEquals(50f, view.getPivotX(), 0);
        assertEquals(12f, view.getTranslationX(), 0);
        assertEquals(4f, view.getTranslationY(), 0);
        assertEquals(2f, view.getScaleX(), 0);
        assertEquals(3f, view.getScaleY(), 0);
        assertEquals("ad", view.getTag());
        assertEquals(Color.RED, text.styleSet.state);
        assertEquals("Go", view.getText().toString());
        assertFalse(text.isVisible());

        // Alpha is reset on the view directly; the repeated 0.5 is skipped as unchanged, so the
        // view keeps 1, while the changed vis of 0 makes it VISIBLE again.
        view.setAlpha(1f);
        text.updateFromJson(new JSONObject("{\"alpha\":0.5,\"vis\":0}"));
        assertEquals(1f, view.getAlpha(), 0);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void visibilityTakesTheMostHiddenOfItsContainers() {
        SpanSafeTextView view = new SpanSafeTextView(RuntimeEnvironment.getApplication());
        TextViewFactory text = TemplateFixture.wire(new TextViewFactory(), new ConstraintApplier(), view);
        int[] heard = new int[2];
        text.addVisibilityListener((sender, oldVisibility, newVisibility) -> {
            heard[0] = oldVisibility;
            heard[1] = newVisibility;
        });

        // View.INVISIBLE coming from the view is reported to the listener as 1.
        text.updateVisibility(view, View.INVISIBLE);
        assertEquals(1, heard[1]);
        // The component's own value of 2 wins over a VISIBLE container because the most hidden
        // value is kept, so the later VISIBLE update reports 1 going to 2.
        text.setVisibility(2);
        assertEquals(2, text.resolveVisibility(View.VISIBLE));
        text.updateVisibility(view, View.VISIBLE);
        assertEquals(1, heard[0]);
        assertEquals(2, heard[1]);
        assertTrue(text.getVisibility() == 2);
    }
}
