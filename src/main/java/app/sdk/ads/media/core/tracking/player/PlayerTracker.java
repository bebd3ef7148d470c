package app.sdk.ads.media.core.tracking.player;

import java.util.ArrayList;
import java.util.List;

/** Tracks a video ad's playback for its reports: the events in order, the duration, the errors and the seeks. */
public class PlayerTracker {
    public final List<String> events = new ArrayList<>();
    private final Progress progress = new Progress();
    private final Events errors = new Events();
    private final Controls controls = new Controls();

    /**
     * Creating a Command records nothing; only execute() appends its name to events.
     */
    public Command onStart() {
        return new Command("start");
    }

    public Command onPause() {
        return new Command("pause");
    }

    public Command onResume() {
        return new Command("resume");
    }

    public Command onStop() {
        return new Command("stop");
    }

    public Command onComplete() {
        return new Command("complete");
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * Returns the error reporter; the event names are in events.
     */
    public Events getEvents() {
        return errors;
    }

    public Controls getControls() {
        return controls;
    }

    /** One playback event; execute() tracks it. */
    public class Command {
        private final String name;

        Command(String name) {
            this.name = name;
        }

        public void execute() {
            events.add(name);
        }
    }

    /** The video's length, in ms. */
    public static class Progress {
        public long duration;

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /** The errors reported during playback. */
    public class Events {
        public final List<ErrorEvent> reported = new ArrayList<>();

        public void report(ErrorEvent event) {
            reported.add(event);
            // Each error also enters events; for example, code 404 adds "error 404".
            events.add("error " + event.code);
        }
    }

    /** Where playback was moved to, in ms. */
    public static class Controls {
        public long position;

        /**
         * Keeps only the last position; earlier seeks are not recorded.
         */
        public void seekTo(long position) {
            this.position = position;
        }
    }
}
