/*
 * Holds one segment of an animated value: a start and end value, the frame range they span, an
 * optional easing interpolator and optional tangents. Progress bounds are computed lazily from the
 * composition's start frame and duration and then cached. The numeric unboxings of the start and
 * end values are cached the same way, in fields seeded with sentinel values. A keyframe built from
 * a single value has no composition, so it covers the whole 0-to-1 progress range and, lacking an
 * interpolator, counts as a hold.
 */
package com.vivo.mobilead.lottie.animation;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {
  private final LottieComposition composition;

  /**
   * Each numeric getter below lazily fills one of these four fields; the float-typed pair starts
   * at -3987645.8f and the int-typed pair at 784923401, and a field still holding its sentinel
   * means the value has not been unboxed yet.
   */
  private float startIntValueCache;
  private float startFloatValueCache;
  private int endIntValueCache;
  private int endFloatValueCache;

  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one, and marks a progress bound
   * that has not been computed yet.
   */
  private float startProgress;
  private float endProgress;

  public final Interpolator interpolator;
  public final T startValue;
  public T endValue;

  public final float startFrame;

  /**
   * A null end frame makes getEndProgress report 1, so the keyframe runs to the end of the
   * composition.
   */
  public Float endFrame;

  public PointF inTangent = null;
  public PointF outTangent = null;

  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator interpolator, float startFrame, Float endFrame) {
    this.startIntValueCache = -3987645.8f;
    this.startFloatValueCache = -3987645.8f;
    this.endIntValueCache = 784923401;
    this.endFloatValueCache = 784923401;
    this.startProgress = Float.MIN_VALUE;
    this.endProgress = Float.MIN_VALUE;
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * With no composition the progress getters return 0 and 1 outright, so this keyframe contains
   * every progress from 0 up to, but not including, 1.
   */
  public Keyframe(T value) {
    this.startIntValueCache = -3987645.8f;
    this.startFloatValueCache = -3987645.8f;
    this.endIntValueCache = 784923401;
    this.endFloatValueCache = 784923401;
    this.startProgress = Float.MIN_VALUE;
    this.endProgress = Float.MIN_VALUE;
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * The range is half-open so that adjacent keyframes never both claim a shared boundary: with
   * bounds 0.25 and 0.5, progress 0.25 is contained and 0.5 is not.
   */
  public boolean containsProgress(float progress) {
    return progress >= this.getStartProgress() && progress < this.getEndProgress();
  }

  public float getStartProgress() {
    if (this.composition == null) {
      return 0.0f;
    }
    if (this.startProgress == Float.MIN_VALUE) {
      // Example: composition start frame 10, duration 40 frames, startFrame 20 gives (20 - 10) /
      // 40 = 0.25.
      this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
    }
    return this.startProgress;
  }

  public float getEndProgress() {
    if (this.composition == null) {
      return 1.0f;
    }
    if (this.endProgress == Float.MIN_VALUE) {
      if (this.endFrame == null) {
        this.endProgress = 1.0f;
      }
      else {
        // Continuing the example, endFrame 30 gives 0.25 + (30 - 20) / 40 = 0.5.
        this.endProgress = this.getStartProgress() + (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
      }
    }
    return this.endProgress;
  }

  /**
   * Without an interpolator the value holds at startValue for the whole segment instead of easing
   * toward endValue.
   */
  public boolean isHold() {
    return this.interpolator == null;
  }

  public float getStartFloatValue() {
    // The cast throws ClassCastException when T is not Float; if the real value equals the
    // sentinel, it is unboxed again on each call but the result is still correct.
    if (this.startIntValueCache == -3987645.8f) {
      this.startIntValueCache = (Float) this.startValue;
    }
    return this.startIntValueCache;
  }

  public float getEndFloatValue() {
    if (this.startFloatValueCache == -3987645.8f) {
      this.startFloatValueCache = (Float) this.endValue;
    }
    return this.startFloatValueCache;
  }

  public int getStartIntValue() {
    // The cast throws ClassCastException when T is not Integer.
    if (this.endIntValueCache == 784923401) {
      this.endIntValueCache = (Integer) this.startValue;
    }
    return this.endIntValueCache;
  }

  public int getEndIntValue() {
    if (this.endFloatValueCache == 784923401) {
      this.endFloatValueCache = (Integer) this.endValue;
    }
    return this.endFloatValueCache;
  }

  @Override
  public String toString() {
    // Builds a label string from the start and end values, both frames and the interpolator,
    // closed with a brace.
    return StringDecryptor.decryptToString(new byte[]{}, 142) + this.startValue
            + StringDecryptor.decryptToString(new byte[]{}, 120) + this.endValue
            + StringDecryptor.decryptToString(new byte[]{}, 211) + this.startFrame
            + ByteDecoder.decryptToString(new byte[]{}, 22) + this.endFrame
            + ByteDecoder.decryptToString(new byte[]{}, 140) + this.interpolator + '}';
  }
}
