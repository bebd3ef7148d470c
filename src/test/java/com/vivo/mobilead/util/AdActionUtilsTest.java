/*
 * Checks two AdActionUtils helpers on AdInfo objects parsed from bare JSON: the card style of an
 * ad that came without a policy, and the action hint of a web ad that has no download details.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActionUtilsTest {

    @Test
    public void anAdThatCameWithoutAPolicyHasNoCardStyle() throws Exception {
        AdInfo ad = new AdInfo(new JSONObject());

        // With no policy to read a style from, getCardStyle falls back to 0.
        assertEquals(0, AdActionUtils.getCardStyle(ad));
    }

    @Test
    public void aWebAdWithoutDownloadDetailsGetsTheNotInstalledHint() throws Exception {
        // every int of the hidden keys is 2: a web ad, and no detail object
        AdInfo ad = new AdInfo(new JSONObject().put("", 2));

        assertEquals("", AdActionUtils.getActionHint(RuntimeEnvironment.getApplication(), ad));
    }
}
