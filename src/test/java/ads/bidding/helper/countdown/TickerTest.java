/*
 * Tests Ticker, which reports elapsed time to a TimerSink and calls onExpire once the sink's limit
 * is reached. Sink keeps the last elapsed value and every expiry time. attach(sink, true) starts a
 * count from zero that the main looper drives, while tick(n) passes an elapsed value in directly.
 */
package ads.bidding.helper.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.bidding.model.AdData;

@RunWith(RobolectricTestRunner.class)
public class TickerTest {
    /**
     * A recording sink: getLimit gives the expiry threshold in ms, and the tests pass
     * Long.MAX_VALUE for no limit.
     */
    static class Sink implements TimerSink {
        final long limit;
        long elapsed;
        final List<Long> expired = new ArrayList<>();

        Sink(long limit) {
            this.limit = limit;
        }

        public void onExpire(long time) {
            expired.add(time);
        }

        public void setElapsed(long time) {
            elapsed = time;
        }

        public long getLimit() {
            return limit;
        }
    }

    @Test
    public void attachedWithResetTheControllerTicksUntilTheLimitThenExpiresOnce() {
        Ticker ticker = new Ticker(new AdData());
        Sink sink = new Sink(1500);
        ticker.attach(sink, true);

        // After 3000 ms the elapsed value has kept updating past the 1500 ms limit, yet onExpire
        // ran only once, at an elapsed time of at least 1500.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);

        assertTrue(sink.elapsed >= 3000);
        assertEquals(1, sink.expired.size());
        assertTrue(sink.expired.get(0) >= 1500);
        assertTrue(ticker.finished);
    }

    @Test
    public void aSecondResetCountsFromZeroAndStopsTheFirstCount() {
        Ticker ticker = new Ticker(new AdData());
        // A limit that 2000 ms cannot reach, so this first count is still running when the next
        // attach happens.
        ticker.attach(new Sink(Long.MAX_VALUE - 1), true);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Sink sink = new Sink(1000);
        // The new 1000 ms limit counts from this attach and not from the 2000 ms already run: at
        // 600 ms there is no expiry, and by 1200 ms there is exactly one.
        ticker.attach(sink, true);

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, sink.expired.size());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, sink.expired.size());
    }

    @Test
    public void noLimitNeverExpires() {
        Ticker ticker = new Ticker(new AdData());
        Sink sink = new Sink(Long.MAX_VALUE);
        ticker.setCallback(sink);
        // The sink receives 5000 as its elapsed value, but with the Long.MAX_VALUE limit nothing
        // expires.
        ticker.tick(5000);

        assertEquals(5000, sink.elapsed);
        assertEquals(0, sink.expired.size());
    }
}
