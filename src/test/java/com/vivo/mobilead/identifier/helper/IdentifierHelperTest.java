package com.vivo.mobilead.identifier.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifierHelperTest {

    // The phone's id provider and device-id service know no id here: the helper answers none
    // and reports the status as unknown (2).
    @Test
    public void answersNoIdWhereThePhoneServicesGiveNone() {
        IdentifierHelper helper = IdentifierHelper.getInstance();
        helper.setContext(RuntimeEnvironment.getApplication());
        // The status is read right after requestIds returns, so the ids must be settled by then.
        helper.requestIds(RuntimeEnvironment.getApplication());

        assertNull(helper.getOaid());
        assertNull(helper.getVaid());
        // 2 is the unknown status, given when no service supplies an id.
        assertEquals(2, helper.getStatusCode());
    }
}
