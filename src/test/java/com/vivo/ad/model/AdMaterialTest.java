package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A material as the ad response gives it; its keys are hidden strings, "" here. */
@RunWith(RobolectricTestRunner.class)
public class AdMaterialTest {

    @Test
    public void aFractionalAspectRatioKeepsItsFraction() throws Exception {
        AdMaterial material = new AdMaterial(new JSONObject().put("", 1.5));
        assertEquals(1.5f, material.getRatio(), 0f);
    }
}
