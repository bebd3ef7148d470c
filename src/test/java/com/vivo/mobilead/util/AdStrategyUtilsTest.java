package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.manager.PluginManager;
import com.vivo.mobilead.model.PluginInfo;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad strategy from the server put in force by PluginManager and read by AdStrategyUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyUtilsTest {

    /**
     * PluginManager is a singleton, so its state carries over between tests. Each test parses its
     * own strategy first.
     */
    @Test
    public void theStrategyGivesEachPositionItsSourcesAndTimeouts() throws Exception {
        // Status 1 puts the strategy in force. Position 7 is named banner_home and has one source
        // of type 3. Type 4 gets a timeout of 2500 ms.
        PluginManager.getInstance().parsePluginInfo(new JSONObject(
                "{\"status\":1,\"positions\":[{\"id\":7,\"name\":\"banner_home\"}],"
                        + "\"configs\":{\"banner_home\":[{\"type\":3,\"name\":\"banner_home\",\"score\":1,\"ratio\":1,\"status\":1}]},"
                        + "\"timeouts\":{\"4\":2500}}"));

        HashMap<Integer, ReportData> chosen = AdStrategyUtils.selectAdsByCode("banner_home");
        assertEquals(1, chosen.size());
        assertEquals(3, chosen.get(3).type);
        assertEquals("banner_home", AdStrategyUtils.getAdPositionNames().get(7));
        assertEquals(2500L, AdStrategyUtils.getTimeoutMillis(4).longValue());
        // Types the strategy does not list fall back to defaults: type 5 gets 3000 ms and type 1
        // gets DEFAULT_TIMEOUT.
        assertEquals(3000L, AdStrategyUtils.getTimeoutMillis(5).longValue());
        assertEquals(PluginInfo.DEFAULT_TIMEOUT, AdStrategyUtils.getTimeoutMillis(1).longValue());
    }

    @Test
    public void withoutAStrategyThePositionGetsTheSdksOwnAds() throws Exception {
        // Status 0 means no strategy. The position then gets a single source named after itself.
        PluginManager.getInstance().parsePluginInfo(new JSONObject("{\"status\":0}"));

        HashMap<Integer, ReportData> chosen = AdStrategyUtils.selectAdsByCode("splash");

        assertEquals(1, chosen.size());
        assertEquals("splash", chosen.values().iterator().next().name);
    }
}
