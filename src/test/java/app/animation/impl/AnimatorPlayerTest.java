package app.animation.impl;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.percent.anim.AnimatorSpec;

@RunWith(RobolectricTestRunner.class)
public class AnimatorPlayerTest {
    /**
     * Every client runs a 100 ms animator, so idling the looper for 200 ms lets each run finish.
     */
    private static WebClient client(String name, int priority) {
        return new WebClient(new AnimatorSpec(name, priority), ValueAnimator.ofFloat(0f, 1f).setDuration(100));
    }

    @Test
    public void playsTheNamedClientsTogetherAndTellsTheCallbackOfTheChosenOneAgainAfterAStop() {
        AnimatorPlayer.AnimatorPlayerBuilder builder = new AnimatorPlayer.AnimatorPlayerBuilder("show");
        WebClient low = client("show", 1);
        WebClient high = client("show", 5);
        builder.accept(low);
        builder.accept(high);
        // A client under another name is left out of the player.
        builder.accept(client("hide", 9));
        AnimatorPlayer player = (AnimatorPlayer) builder.build();
        // Of the two "show" clients, the one with priority 5 wins over priority 1 and becomes the
        // chosen value.
        assertEquals(high, player.value);

        List<String> ends = new ArrayList<>();
        player.start(() -> ends.add("first"));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("first"), ends);

        // After a stop, a new start must report its end to the new callback; the first callback is
        // not called a second time.
        player.stop();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        player.start(() -> ends.add("second"));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("first", "second"), ends);
    }
}
