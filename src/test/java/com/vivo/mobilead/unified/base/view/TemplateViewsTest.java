package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The template engine's native views as a template lays them out. The attributes' names are hidden
 * strings (empty here), so each view's first named attribute takes the key of "".
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {
    private final VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());

    @Test
    public void aRatingBarsWidthScalesWithTheScreenNotTheParentsWidth() {
        RatingBarView bar = new RatingBarView(vafContext, null);
        bar.setAttribute("".hashCode(), 60);
        bar.onParseValueFinished(720f);

        NativeRatingView stars = ReflectionHelpers.getField(bar, "ratingView");
        assertEquals(Utils.dp2px(60), ReflectionHelpers.<Integer>getField(stars, "ratingWidth").intValue());
    }

    @Test
    public void aTextWithoutAnEllipsizeIsNotCut() {
        NativeTextView text = new NativeTextView(vafContext, null);
        text.onParseValueFinished(720f);

        assertNull(NativeTextView.getTextView(text).getEllipsize());
    }

    @Test
    public void anHtmlTextWhoseTemplateGaveNoTitleBindsAsEmpty() throws Exception {
        NativeTextView text = new NativeTextView(vafContext, null);
        text.setAttribute(506010071, 1);
        // a download ad (its type, like every int of the hidden keys, is 1) shows the title
        text.bindAd(new AdInfo(new JSONObject().put("", 1)));

        assertEquals("", NativeTextView.getTextView(text).getText().toString());
    }
}
