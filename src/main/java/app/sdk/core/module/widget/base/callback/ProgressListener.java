package app.sdk.core.module.widget.base.callback;

/** A progress drawing that is started, stopped, reset or set to a value. */
public interface ProgressListener {
    /**
     * Starts a timed run over duration; setProgress sets a value instead.
     */
    void start(int progressWidth, int progressHeight, int centerWidth, int centerHeight, long duration);

    void setProgress(int progressWidth, int progressHeight, int centerWidth, int centerHeight, float value);

    void stop();

    void reset();
}
