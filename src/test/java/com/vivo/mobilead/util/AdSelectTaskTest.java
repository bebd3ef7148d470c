package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.model.AdInfo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdSelectTask choosing the ad source whose ad is shown, by the strategy's weights.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSelectTaskTest {

    /**
     * One ad source. Its count and ratio are the values the selection weighs.
     */
    private static ReportData source(int type, int count, float ratio) {
        ReportData d = new ReportData();
        d.type = type;
        d.count = count;
        d.ratio = ratio;
        return d;
    }

    /**
     * Records all three callbacks. errorCode is set only by onSelected.
     */
    private static class Outcome implements AdSelectTask.SelectCallback {
        final AtomicReference<AdInfo> result = new AtomicReference<>();
        final AtomicReference<Integer> selected = new AtomicReference<>();
        int errorCode;

        @Override
        public void onResultReady(AdInfo r) {
            result.set(r);
        }

        @Override
        public void onSelectedId(Integer id) {
            selected.set(id);
        }

        @Override
        public void onSelected(int code, String msg) {
            errorCode = code;
        }
    }

    /**
     * Before any result is delivered, every result's source is registered as waiting, with a
     * placeholder ad. The results are then delivered in the order given.
     */
    private static Outcome select(HashMap<Integer, ReportData> sources, AdErrorBuilder... results) {
        HashMap<Integer, Object> waiting = new HashMap<>();
        for (AdErrorBuilder r : results) {
            waiting.put(r.getSourceId(), new Object());
        }
        AdSelectTask<Object> task = new AdSelectTask<>(sources, waiting, "title", "desc");
        Outcome outcome = new Outcome();
        task.setCallback(outcome);
        for (AdErrorBuilder r : results) {
            task.onResult(r);
        }
        return outcome;
    }

    @Test
    public void theWeightsPickTheWinnerAmongTheSourcesThatLoaded() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        sources.put(2, source(2, 0, 0f));
        sources.put(3, source(3, 0, 1f));
        sources.put(4, source(4, 0, 1f));

        // Repeated 20 times because the pick is weighted. Source 2 has weight 0 and source 4
        // failed, so 3 must win every time.
        for (int i = 0; i < 20; i++) {
            Outcome outcome = select(sources,
                    new AdErrorBuilder().setSourceId(2).setSuccess(true),
                    new AdErrorBuilder().setSourceId(3).setSuccess(true),
                    new AdErrorBuilder().setSourceId(4).setSuccess(false).setCode(40218));
            assertEquals(Integer.valueOf(3), outcome.selected.get());
            assertEquals(3, outcome.result.get().winnerId);
        }
    }

    @Test
    public void sourcesShownLeastOftenComeFirstAndZeroWeightsStillGiveAWinner() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        sources.put(2, source(2, 0, 0f));
        sources.put(3, source(3, 5, 1f));
        sources.put(4, source(4, 0, 0f));

        // Source 3 has count 5 and the others have count 0. Sources 2 and 4 are therefore
        // considered first and one of them wins, despite their zero ratios and 3's ratio of 1.
        Outcome outcome = select(sources,
                new AdErrorBuilder().setSourceId(2).setSuccess(true),
                new AdErrorBuilder().setSourceId(3).setSuccess(true),
                new AdErrorBuilder().setSourceId(4).setSuccess(true));

        int winner = outcome.selected.get();
        assertEquals(true, winner == 2 || winner == 4);
    }

    @Test
    public void whenNoSourceLoadedTheLastErrorIsReported() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        sources.put(2, source(2, 0, 1f));

        // The only source fails, so no id is selected, its code 40218 is reported and winnerId is
        // -1.
        Outcome outcome = select(sources, new AdErrorBuilder().setSourceId(2).setSuccess(false).setCode(40218));

        assertNull(outcome.selected.get());
        assertEquals(40218, outcome.errorCode);
        assertEquals(-1, outcome.result.get().winnerId);
    }
}
