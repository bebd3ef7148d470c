package app.layout.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.json.JsonValueFactory;
import app.percent.view.TemplateFixture;
import app.view.text.ConstraintApplier;
import app.view.text.SpanSafeTextView;
import app.view.text.TextViewFactory;

@RunWith(RobolectricTestRunner.class)
public class LayoutNodeTest {
    private static TextViewFactory text(SpanSafeTextView view) {
        TextViewFactory text = TemplateFixture.wire(new TextViewFactory(), new ConstraintApplier(), view);
        view.setAttributes(text);
        return text;
    }

    @Test
    public void sizesTheViewByPercentOfItsParentWithMarginsAndPadding() {
        SpanSafeTextView view = new SpanSafeTextView(RuntimeEnvironment.getApplication());
        // Margin params give the margin somewhere to land; the test reads leftMargin back from
        // them.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(0, 0));
        TextViewFactory text = text(view);
        text.applyDataBinding("width", JsonValueFactory.wrap("50e"));
        text.applyDataBinding("height", JsonValueFactory.wrap("25f"));
        text.applyDataBinding("marginLeft", JsonValueFactory.wrap("10d"));
        text.applyDataBinding("paddingTop", JsonValueFactory.wrap("10f"));

        // With a parent of 400 by 200, 50e is 200 wide, 25f is 50 high, 10d is 10 px, and the 10f
        // padding is 20, so padding also follows the second dimension.
        text.getModel().layoutView(400, 200);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(50, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, view.getPaddingTop());
    }

    @Test
    public void anAspectRatioFixesTheSideThatIsNotGiven() {
        SpanSafeTextView view = new SpanSafeTextView(RuntimeEnvironment.getApplication());
        TextViewFactory text = text(view);
        text.applyDataBinding("width", JsonValueFactory.wrap("100d"));
        text.applyDataBinding("aspectRatio", JsonValueFactory.wrap(2));
        // Resolving against 400 by 400 turns 100d into the 100 px width before the ratio is
        // applied.
        text.styleResolver.resolve(400, 400);

        LayoutNode<SpanSafeTextView> node = text.getModel();
        // Width is exactly 100 and the ratio is 2, so the height spec becomes exactly 100 / 2 = 50
        // despite the AT_MOST 500 bound.
        Pair<Integer, Integer> specs = node.applyAspectRatio(
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY), (int) specs.second);
        assertEquals(Boolean.FALSE, node.aspectWidthFixed);

        // A real measure pass applies the same rule and ends at 100 by 50.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
        // A raw height spec of 0, which is UNSPECIFIED with size 0, gives null.
        assertNull(node.computeAspectSpecs(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), 0));
    }
}
