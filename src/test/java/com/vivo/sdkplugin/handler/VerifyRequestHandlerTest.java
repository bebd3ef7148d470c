package com.vivo.sdkplugin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The verify step of the paid-copy check: it asks the service app and stops with the code the
 * app sends back (the app's answer arrives as its result command, 50202).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyRequestHandlerTest {
    /**
     * Every verdict in arrival order; verifyOk is recorded as 0 so one list of ints holds both
     * kinds.
     */
    private final List<Integer> failures = new ArrayList<Integer>();

    private Activity verifyWithAnswer(String answer) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        RequestContext context = RequestContext.create(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                failures.add(0);
            }

            @Override
            public void verifyFailed(int errorCode) {
                failures.add(errorCode);
            }
        }, activity, "token", "105123456", "open-1", "session-1");
        new VerifyRequestHandler().handle(context);
        // Delivered right after handle, as the service app's result command, so the handler is
        // already waiting when the answer comes.
        CommandClient.getInstance().onReceiveServerCommand(50202, answer, true);
        return activity;
    }

    @Test
    public void stopsWithTheCodeTheServiceAppSends() {
        verifyWithAnswer("{\"\":\"-3\"}");
        assertEquals(Arrays.asList(-3), failures);
    }

    @Test
    public void aCodeThatIsNoNumberFailsWith104() {
        verifyWithAnswer("{\"\":\"none\"}");
        // A code that does not parse as a number falls back to 104.
        assertEquals(Arrays.asList(104), failures);
    }

    @Test
    public void minus500OpensTheServiceAppPageWithoutAVerdict() {
        Activity activity = verifyWithAnswer("{\"\":\"-500\"}");
        // No callback at all for -500: the list stays empty and the host activity records a
        // started activity instead.
        assertTrue(failures.isEmpty());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
