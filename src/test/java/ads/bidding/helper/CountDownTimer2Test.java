/*
 * Runs CountDownTimer2.SimpleCountDownTimer on Robolectric's main looper and records every onTick
 * value and every onFinish call in shared fields, then checks ticking, restart, pause and resume,
 * cancel, and an immediate finish. Each test builds a fresh timer through timer(), moves the
 * simulated clock with ShadowLooper.idleMainLooper so the posted callbacks run, and asserts on
 * what was recorded.
 */
package ads.bidding.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimer2Test {
    /**
     * JUnit creates a new test instance for each test method, so ticks and finishes start empty in
     * every test.
     */
    private final List<Long> ticks = new ArrayList<>();
    private int finishes;

    /**
     * Builds a timer of total ms that ticks every interval ms and is wired to the recording
     * listener; the timer is not started here.
     */
    private CountDownTimer2.SimpleCountDownTimer timer(long total, long interval) {
        CountDownTimer2.SimpleCountDownTimer timer = new CountDownTimer2.SimpleCountDownTimer(total, interval);
        timer.setListener(new CountDownTimer2.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        });
        return timer;
    }

    @Test
    public void ticksEveryIntervalThenFinishesOnce() {
        // restart on a timer that never ran starts a full count: 3000 ms in steps of 1000 gives
        // ticks at 3000 and at 1000 remaining, three in all, followed by one finish; idling 5000
        // ms leaves time after the last tick.
        timer(3000, 1000).restart();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

        assertEquals(3, ticks.size());
        assertEquals(3000L, (long) ticks.get(0));
        assertEquals(1000L, (long) ticks.get(2));
        assertEquals(1, finishes);
    }

    @Test
    public void restartWhileRunningStartsOverWithOneTickChain() {
        CountDownTimer2 timer = timer(3000, 1000).start(3000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        timer.restart();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

        // By 1500 ms the first run has ticked twice, and the restart adds three more ticks. Five
        // ticks with a single finish shows the old tick chain was dropped and did not keep running
        // next to the new one.
        assertEquals(5, ticks.size());
        assertEquals(1, finishes);
    }

    @Test
    public void pauseKeepsTheRemainderAndResumeGoesOn() {
        CountDownTimer2 timer = timer(3000, 1000).start(3000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        timer.pause();
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);

        // A pause at 1500 of 3000 ms freezes the count: after 10 s more of idle time the remainder
        // is still 1500, the elapsed time is 1500, and no finish has fired.
        assertEquals(1500L, timer.getMillisRemaining());
        assertEquals(1500L, timer.getElapsedTime());
        assertEquals(0, finishes);

        timer.resume();
        // Resume counts down the 1500 ms that were kept, so 2000 ms of idling is enough for the
        // one finish.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, finishes);
    }

    @Test
    public void restartAfterPauseRunsTheWholeCountAgain() {
        CountDownTimer2 timer = timer(3000, 1000).start(3000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        timer.pause();
        // restart after a pause throws away the kept remainder and runs the full 3000 ms again,
        // giving the same five ticks as a restart while running.
        timer.restart();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

        assertEquals(5, ticks.size());
        assertEquals(1, finishes);
    }

    @Test
    public void cancelStopsTicksAndNonPositiveStartFinishesAtOnce() {
        CountDownTimer2 timer = timer(3000, 1000).start(3000);
        // No tick is recorded even though start ran, so the first tick scheduled by start does not
        // run after cancel.
        timer.cancel();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertTrue(ticks.isEmpty());
        assertEquals(0, finishes);

        // No looper idling comes before this assertion, so start(0) calls onFinish at once instead
        // of posting it.
        timer.start(0);
        assertEquals(1, finishes);
    }
}
