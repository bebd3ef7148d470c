/*
 * Static geometry and platform helpers for rendering: display density, the system animation scale,
 * matrix scale and degeneracy tests, float hashing, bitmap resizing, path construction and path
 * trimming. The two matrix helpers share one static four-element scratch array, and the trim
 * helper shares one static PathMeasure and two static scratch Paths, so each call overwrites what
 * the previous call left there. The TrimPathContent overload turns start and end percentages and
 * an offset in degrees into fractions of the path length, then the float overload cuts the path to
 * that span, wrapping across the path's end when needed.
 */
package com.vivo.mobilead.lottie.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.io.Closeable;

public final class LottieUtils {

  private static final PathMeasure pathMeasure = new PathMeasure();
  private static final Path segmentPath = new Path();
  private static final Path tempSegmentPath = new Path();
  private static final float[] mappedPoints = new float[4];
  private static final float sqrt2 = (float) Math.sqrt(2);

  /**
   * -1 marks the density as not yet read; the first call caches the system display density.
   */
  private static float dpScale = -1;

  public static float dpScale() {
    if (dpScale == -1) {
      dpScale = Resources.getSystem().getDisplayMetrics().density;
    }
    return dpScale;
  }

  public static float getAnimationScale(Context context) {
    // From JELLY_BEAN_MR1 the setting is read from Settings.Global, before that from
    // Settings.System; either way 1 is returned when the setting is absent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getFloat(context.getContentResolver(),
              ByteDecoder.decryptToString(new byte[]{}, 6), 1f);
    }
    return Settings.System.getFloat(context.getContentResolver(),
            StringDecryptor.decryptToString(new byte[]{}, 151), 1f);
  }

  /**
   * Maps the origin and the point (√2, √2), whose distance is 2, so the mapped distance divided by
   * 2 is the matrix's scale; translation cancels because both points move. Example: a uniform
   * scale of 3 maps them 6 apart, giving 3.
   */
  public static float getScale(Matrix matrix) {
    mappedPoints[0] = 0;
    mappedPoints[1] = 0;
    mappedPoints[2] = sqrt2;
    mappedPoints[3] = sqrt2;
    matrix.mapPoints(mappedPoints);

    return (float)Math.hypot(mappedPoints[2] - mappedPoints[0], mappedPoints[3] - mappedPoints[1]) / 2f;
  }
  
  /**
   * Each non-zero component multiplies the running value by 31 times that component and truncates
   * to int, while zeros leave it unchanged. Example: x = 2 with the rest 0 gives 31 * 17 * 2 =
   * 1054; components below 1 can shrink it, so x = 0.01 gives 5.
   */
  public static int hashFor(float x, float y, float z, float w) {
    int result = 17;
    if (x != 0) {
      result = (int) (31 * result * x);
    }
    if (y != 0) {
      result = (int) (31 * result * y);
    }
    if (z != 0) {
      result = (int) (31 * result * z);
    }
    if (w != 0) {
      result = (int) (31 * result * w);
    }
    return result;
  }

  /**
   * When the size differs, the input bitmap is recycled after a scaled copy is made, so the caller
   * must use only the returned bitmap afterward.
   */
  public static Bitmap resizeBitmapIfNeeded(Bitmap bitmap, int width, int height) {
    if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
      return bitmap;
    }

    bitmap.getWidth();
    bitmap.getHeight();
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    bitmap.recycle();
    return scaledBitmap;
  }

  public static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
    Path path = new Path();
    path.moveTo(startPoint.x, startPoint.y);
    // Control points are offsets, cp1 relative to the start point and cp2 relative to the end
    // point; when either is null or both have zero length, a straight line is drawn.
    if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
      path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y, endPoint.x + cp2.x,
              endPoint.y + cp2.y, endPoint.x, endPoint.y);
    } else {
      path.lineTo(endPoint.x, endPoint.y);
    }
    return path;
  }

  public static void applyTrimPathIfNeeded(Path path, TrimPathContent trimPath) {
    if (trimPath == null || trimPath.isHidden()) {
      return;
    }
    // Start and end are percentages and the offset is in degrees, so dividing by 100 and 360 turns
    // all three into fractions of the path length.
    applyTrimPathIfNeeded(path, ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100f,
            ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100f,
            ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360f);
  }

  public static void applyTrimPathIfNeeded(Path path, float startValue, float endValue, float offset) {
    String str = StringDecryptor.decryptToString(new byte[]{}, 165);
    L.beginSection(str);
    pathMeasure.setPath(path, false);
    float length = pathMeasure.getLength();
    // Start 1 with end 0, a path shorter than 1 unit, or a span within 0.01 of the whole length
    // all leave the path untouched; only the section label differs.
    if (startValue == 1f && endValue == 0f) {
      str = StringDecryptor.decryptToString(new byte[]{}, 252);
    } else if (length < 1f || Math.abs(endValue - startValue - 1) < 0.01) {
      str = ByteDecoder.decryptToString(new byte[]{}, 222);
    } else {
      // Example: length 100, start 0.2, end 0.6, offset 0.5 gives newStart 70 and newEnd 110,
      // which is past the end, so the second branch below adds the wrapped piece from 0 to 10.
      float start = startValue * length;
      float end = endValue * length;
      float newStart = Math.min(start, end) + (length * offset);
      float newEnd = Math.max(start, end) + (length * offset);
      // When both ends lie past the path end, both are wrapped back into range together.
      if (newStart >= length && newEnd >= length) {
        newStart = PathUtils.floorMod(newStart, length);
        newEnd = PathUtils.floorMod(newEnd, length);
      }
      if (newStart < 0) {
        newStart = PathUtils.floorMod(newStart, length);
      }
      if (newEnd < 0) {
        newEnd = PathUtils.floorMod(newEnd, length);
      }
      // Equal ends mean an empty trim, so the path is cleared.
      if (newStart == newEnd) {
        path.reset();
        str = StringDecryptor.decryptToString(new byte[]{}, 23);
      } else {
        // If the trim path has rotated around the path, we need to shift it by the length.
        if (newStart >= newEnd) {
          newStart -= length;
        }
        segmentPath.reset();
        // PathMeasure clamps the requested distances to the path, so a span such as 70 to 110
        // yields only 70 to 100 here, and the wrapped remainder is added next.
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);
        if (newEnd > length) {
          tempSegmentPath.reset();
          pathMeasure.getSegment(0, newEnd % length, tempSegmentPath, true);
          segmentPath.addPath(tempSegmentPath);
        } else if (newStart < 0) {
          tempSegmentPath.reset();
          // Example: after wrapping, newStart 90 and newEnd 10 become -10 and 10; the segment
          // above gives 0 to 10 and this call adds 90 to 100.
          pathMeasure.getSegment(newStart + length, length, tempSegmentPath, true);
          segmentPath.addPath(tempSegmentPath);
        }
        // The caller's path is replaced in place by the trimmed segments.
        path.set(segmentPath);
        str = StringDecryptor.decryptToString(new byte[]{}, 7);
      }
    }
    L.endSection(str);
  }

  /**
   * Null is ignored, checked exceptions from close are swallowed and runtime exceptions are
   * rethrown.
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (RuntimeException rethrown) {
      throw rethrown;
    } catch (Exception ignored) {
    }
  }

  /**
   * Compares versions component by component, the first differing component deciding. Example:
   * 2.3.0 against a minimum of 2.2.9 returns true at the minor component without looking at patch.
   */
  public static boolean isAtLeastVersion(
          int major, int minor, int patch, int minMajor, int minMinor, int minPatch) {
    if (major < minMajor) {
      return false;
    }
    if (major > minMajor) {
      return true;
    }

    if (minor < minMinor) {
      return false;
    }
    if (minor > minMinor) {
      return true;
    }

    return patch >= minPatch;
  }

  /**
   * Maps the origin and a second fixed point with non-zero x and y; if their mapped x or y
   * coordinates coincide, the matrix collapses that axis, as a zero scale does.
   */
  public static boolean isDegenerate(Matrix m) {
    mappedPoints[0] = 0f;
    mappedPoints[1] = 0f;
    mappedPoints[2] = 37394.73f;
    mappedPoints[3] = 39575.234f;
    m.mapPoints(mappedPoints);
    return mappedPoints[0] == mappedPoints[2] || mappedPoints[1] == mappedPoints[3];
  }
}
