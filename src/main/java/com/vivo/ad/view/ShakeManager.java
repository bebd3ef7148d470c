package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.model.AdStyleConfig;

/**
 * The shake detector of a "shake the phone" ad: listens to the accelerometer while started and
 * hands each shake to its ShakeController. A shake is an acceleration above SHAKE_FORCE (in g)
 * that comes back with gaps under the style's duration and lasts at least its interval. The
 * detector reports only while it is active, enabled and shaking (each false when a caller pauses it).
 */
public class ShakeManager implements SensorEventListener {
    /** The acceleration, in g, that counts as shaking. */
    static final double SHAKE_FORCE = 1.6;

    /**
     * Null if the system has no sensor service; start then does nothing.
     */
    private final SensorManager sensorManager;
    private ShakeController controller;
    private AdStyleConfig style = new AdStyleConfig();
    private int type;
    private int mode;
    private String sourceName;
    /**
     * All three gates start open. While any is false, readings still build up a shake, which is
     * reported on the first strong reading after all are true again, provided the gaps stayed
     * short.
     */
    private boolean active = true;
    private boolean enabled = true;
    private boolean shaking = true;
    private boolean listening;

    private float[] firstGravity;
    private long shakeStart;
    private long lastPeak;
    /**
     * Starts at 1 g, the reading of a phone at rest, so the first delta is small rather than the
     * whole of gravity.
     */
    private double lastForce = 1;
    private double peakForce;
    private double peakSpeed;
    private double peakDelta;
    private double distance;
    private double angle;
    private long span;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdType(int type) {
        setType(type);
    }

    public void setStyle(AdStyleConfig style) {
        if (style != null) {
            this.style = style;
        }
    }

    public void setStyleConfig(AdStyleConfig style) {
        setStyle(style);
    }

    /** The interaction mode that a shake's click carries (3: an H5 page asked for it). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setShakeController(ShakeController controller) {
        this.controller = controller;
    }

    public void setController(ShakeController controller) {
        setShakeController(controller);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShaking(boolean shaking) {
        this.shaking = shaking;
    }

    /** Starts listening to the accelerometer. */
    public void start() {
        if (!listening && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // listening turns true only if registration succeeded, so a failed start can be
                // retried and stop will not unregister.
                listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /** Stops listening and forgets a shake in progress. */
    public void stop() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
        // Reset even when not listening, so a later start never continues an old shake.
        shakeStart = 0;
    }

    public void startDetect() {
        start();
    }

    public void stopDetect() {
        stop();
    }

    public void startShake() {
        start();
    }

    public void stopShake() {
        stop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor timestamps are in nanoseconds; dividing by 1,000,000 gives ms.
        onAcceleration(event.values[0], event.values[1], event.values[2], event.timestamp / 1000000L);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** One accelerometer reading (m/s^2) at a time in ms. */
    void onAcceleration(float x, float y, float z, long timeMs) {
        // Magnitude in g with gravity included. A phone at rest reads about 1.0, so reaching 1.6
        // takes about 0.6 g of extra push; (0, 0, 15.7) gives about 1.6.
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (firstGravity == null) {
            // The first reading ever becomes the reference for the angle; nothing resets it, not
            // even stop.
            firstGravity = new float[]{x, y, z};
        }
        // delta compares against the previous reading, whether that reading was strong or weak.
        double delta = Math.abs(force - lastForce);
        lastForce = force;
        if (force < SHAKE_FORCE) {
            // A weak reading ends a shake only after a gap longer than the duration since the last
            // strong reading.
            if (shakeStart > 0 && timeMs - lastPeak > style.getDurationMs()) {
                shakeStart = 0;
            }
            return;
        }
        // A shake starts on the first strong reading or after too long a gap, and its peaks start
        // over.
        if (shakeStart == 0 || timeMs - lastPeak > style.getDurationMs()) {
            shakeStart = timeMs;
            peakForce = 0;
            peakSpeed = 0;
            peakDelta = 0;
            distance = 0;
        } else {
            // The change in m/s^2 over the ms since the last strong reading, scaled to per second,
            // with at least 1 ms to avoid dividing by zero. For example, 0.5 g after 50 ms gives
            // about 98.
            double speed = delta * SensorManager.GRAVITY_EARTH * 1000.0 / Math.max(1, timeMs - lastPeak);
            peakSpeed = Math.max(peakSpeed, speed);
        }
        lastPeak = timeMs;
        peakForce = Math.max(peakForce, force);
        peakDelta = Math.max(peakDelta, delta);
        // Every strong reading's delta is added, the first one of a shake included.
        distance += delta;
        angle = angleTo(x, y, z);
        span = timeMs - shakeStart;
        // Reports once span reaches the interval, then resets so the next strong reading starts a
        // new shake; the getters still hold this shake's values while the controller reads them in
        // onShake.
        if (span >= style.getIntervalMs() && active && enabled && shaking) {
            shakeStart = 0;
            if (controller != null) {
                controller.onShake(this);
            }
        }
    }

    /** The angle, in degrees, between this reading and the first one (how far the phone turned). */
    private double angleTo(float x, float y, float z) {
        double a = Math.sqrt(x * x + y * y + z * z);
        double b = Math.sqrt(firstGravity[0] * firstGravity[0] + firstGravity[1] * firstGravity[1]
                + firstGravity[2] * firstGravity[2]);
        // A zero-length vector has no direction, so it counts as 0 degrees.
        if (a == 0 || b == 0) {
            return 0;
        }
        double cos = (x * firstGravity[0] + y * firstGravity[1] + z * firstGravity[2]) / (a * b);
        // Clamped to [-1, 1], since rounding can push cos just past it and acos would then return
        // NaN.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    }

    /** The summed change of acceleration (g) over the last shake. */
    public double getShakeDistance() {
        return distance;
    }

    /** The strongest acceleration (m/s^2, gravity included) of the last shake. */
    public double getShakeAccel() {
        // Converts the peak from g to m/s^2, so 2.0 g gives about 19.6.
        return peakForce * SensorManager.GRAVITY_EARTH;
    }

    public double getForce() {
        return getShakeAccel();
    }

    /** The fastest change of acceleration (m/s^2 per second) of the last shake. */
    public double getShakeSpeed() {
        return peakSpeed;
    }

    public double getSpeed() {
        return getShakeSpeed();
    }

    public double getShakeAngle() {
        return angle;
    }

    public double getAngle() {
        return angle;
    }

    /** The largest change of acceleration (g) between two readings of the last shake. */
    public double getShakeDelta() {
        return peakDelta;
    }

    /** How long (ms) the last shake lasted. */
    public double getShakeSpan() {
        return span;
    }

    /** How far (g) the last shake's strongest acceleration went past the shake threshold. */
    public double getShakeOffset() {
        // Never below 0; a peak of 2.1 g gives 0.5.
        return Math.max(0, peakForce - SHAKE_FORCE);
    }

    /** The strongest acceleration of the last shake, in g. */
    public double getStrength() {
        return peakForce;
    }
}
