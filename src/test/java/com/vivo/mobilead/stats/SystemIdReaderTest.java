/*
 * Uses StatsReporter's worker Handler, read by reflection, to decide when status queries get
 * answered. holdWorker parks a task on the worker until its latch opens. askStatus starts a
 * SystemIdReader.getStatus caller and waits until that caller is in a timed wait. The test shows
 * that a caller gives up after its timeout, and that an answer arriving late for that caller does
 * not end the next caller's wait.
 */
package com.vivo.mobilead.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The phone's id status, asked of the id provider on the reporter's worker, each caller waiting for its own answer. */
@RunWith(RobolectricTestRunner.class)
public class SystemIdReaderTest {
    /**
     * Posts a task that blocks the worker until the returned latch is counted down, so anything
     * posted after it waits in the queue behind it.
     */
    private static CountDownLatch holdWorker(Handler worker) {
        final CountDownLatch latch = new CountDownLatch(1);
        worker.post(() -> {
            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }
        });
        return latch;
    }

    private static Thread askStatus(final Application app) throws InterruptedException {
        Thread caller = new Thread(() -> SystemIdReader.getStatus(app));
        caller.start();
        // Polls up to 500 times at 10 ms, about 5 s, until the caller is in TIMED_WAITING, meaning
        // getStatus is waiting with a timeout; the thread is returned either way.
        for (int i = 0; i < 500 && caller.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
        return caller;
    }

    @Test
    public void aLateAnswerDoesNotEndTheNextCallersWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(StatsReporter.getIfSupported(app));
        // The worker handler is read only after getIfSupported has returned a reporter.
        Handler worker = ReflectionHelpers.getStaticField(StatsReporter.class, "mWorkHandler");
        CountDownLatch first = holdWorker(worker);
        Thread late = askStatus(app);
        // The worker is held, so this query cannot be answered, yet the caller still ends within 5
        // s: getStatus gives up after its timeout.
        late.join(5000);
        assertFalse(late.isAlive());

        CountDownLatch second = holdWorker(worker);
        Thread next = askStatus(app);
        // the timed-out query is answered now; the next one still waits behind the second hold
        first.countDown();
        // 500 ms after the first query is released, the next caller is still waiting, so the late
        // answer was not taken as its own.
        next.join(500);
        assertTrue(next.isAlive());
        // Releasing the second hold lets the worker answer the waiting query, and the caller
        // finishes.
        second.countDown();
        next.join(5000);
        assertFalse(next.isAlive());
    }
}
