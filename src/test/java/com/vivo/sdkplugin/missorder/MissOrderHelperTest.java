package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissOrderHelperTest {
    @Test
    public void handsTheQueriedOrdersToTheGameAndMatchesTheOnesItCompletes() {
        final List<OrderResultInfo> handed = new ArrayList<OrderResultInfo>();
        // The handler keeps what it is handed, so the test can check both the count and the order.
        MissOrderHelper helper = new MissOrderHelper(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                handed.addAll(orders);
            }
        });
        // The order server's answer: its item keys are hidden strings, so each item has one key "".
        helper.processOrderResult("[{\"\":\"T-1\"},{\"\":\"T-2\"}]");

        assertEquals(2, handed.size());
        assertEquals("T-1", handed.get(0).getTransNo());
        // One matching transaction number in the list is enough; "X" matches nothing.
        assertTrue(helper.hasMatchingOrder(Arrays.asList("X", "T-2")));
        assertFalse(helper.hasMatchingOrder(Collections.singletonList("X")));
    }

    @Test
    public void anAnswerThatIsNotAnOrderListReachesNoHandler() {
        final List<OrderResultInfo> handed = new ArrayList<OrderResultInfo>();
        MissOrderHelper helper = new MissOrderHelper(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                handed.addAll(orders);
            }
        });
        // An object instead of an array and an empty array both leave the handler uncalled.
        helper.processOrderResult("{\"code\":500}");
        helper.processOrderResult("[]");

        assertTrue(handed.isEmpty());
        // Nothing was kept from those answers, so no order can match.
        assertFalse(helper.hasMatchingOrder(Collections.singletonList("T-1")));
    }
}
