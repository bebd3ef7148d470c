/*
 * Checks that LocationProvider.startLocation still calls its callback exactly once, with a null
 * location, when it is given a null context and cannot ask for a location.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.vivo.mobilead.model.VLocation;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {
    @Test
    public void aLocationThatCantBeAskedForStillAnswersTheCaller() {
        List<VLocation> answers = new ArrayList<>();
        // The list is read right after the call, without idling any looper, so the answer must
        // come back synchronously on this thread.
        LocationProvider.getInstance().startLocation(null, answers::add);

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
