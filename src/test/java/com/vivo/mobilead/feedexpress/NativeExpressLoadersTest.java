package com.vivo.mobilead.feedexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.util.AdErrorBuilder;

import com.vivo.mobilead.util.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The GDT, Pangle and Kuaishou native express loaders: the networks (stand-ins) have no ad, and
 * each loader tells its dispatcher so, under its own source id.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressLoadersTest {
    /**
     * Results in the order they arrive; outcome() depends on that order.
     */
    private final List<AdErrorBuilder> results = new ArrayList<>();

    private NativeAdBase[] loaders(String positionId) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdParams params = new AdParams.Builder(positionId).build();
        // The order fixes the sequence of source ids 2, 3 and 4 in every outcome string.
        NativeAdBase[] loaders = {new NativeExpressAdLoader(activity, params),
                new TtNativeExpressAdLoader(activity, params), new KsFeedNativeAd(activity, params)};
        for (AdInstance loader : loaders) {
            loader.setListener(new AdEventListener() {
                @Override
                public void onResult(AdErrorBuilder result) {
                    results.add(result);
                }
            });
        }
        return loaders;
    }

    private String outcome() {
        StringBuilder sb = new StringBuilder();
        for (AdErrorBuilder r : results) {
            // Any success fails the test at once.
            assertFalse(r.isSuccess());
            // Entries like "2:5004", separated by spaces; trim drops the last space.
            sb.append(r.getSourceId()).append(':').append(r.getCode()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void eachNetworkAnswersNoAdThroughTheLoadersCallback() {
        for (NativeAdBase loader : loaders("1234")) {
            loader.loadAd();
        }
        // Read right after the loads with no waiting, so every loader answers within loadAd.
        assertEquals("2:5004 3:20001 4:40003", outcome());
        assertEquals("no ad", results.get(0).getMessage());
    }

    @Test
    public void aLoadThatCannotBeMadeFailsWithTheLoadersOwnCode() {
        for (NativeAdBase loader : loaders("1234")) {
            loader.loadWithBid(null, 1000); // no bid answer to load with
        }
        for (NativeAdBase loader : loaders("not a number")) {
            loader.loadAd(); // Kuaishou takes only numeric positions
        }
        // The first three come from the missing bid answers. In the second round, only source 4
        // rejects the non-numeric position, with the same code it gave for the missing bid; the
        // other two answer no ad as before.
        assertEquals("2:402116 3:402114 4:402130 2:5004 3:20001 4:402130", outcome());
    }

    @Test
    public void theLoadersLetGoOnceTheSelectionIsOverHearNoMore() {
        HashMap<Integer, NativeAdBase> bySource = new HashMap<>();
        for (NativeAdBase loader : loaders("1234")) {
            // Keys match the source ids each loader reports.
            bySource.put(loader instanceof NativeExpressAdLoader ? 2 : loader instanceof TtNativeExpressAdLoader ? 3 : 4, loader);
        }
        // Taken before destroyAllAds, so the loaders can still be reached whatever it does with
        // the map.
        NativeAdBase[] all = bySource.values().toArray(new NativeAdBase[0]);
        AdUtils.destroyAllAds(bySource); // the dispatcher is done with them
        for (NativeAdBase loader : all) {
            loader.loadAd();
        }
        // Not even a failure reaches the listener after the loaders are destroyed.
        assertEquals("", outcome());
    }
}
