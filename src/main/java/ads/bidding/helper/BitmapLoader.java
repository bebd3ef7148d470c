/*
 * Decodes image files into Bitmaps sized for a target ImageView, with a separate AVIF path through
 * libavif and a GIF path through Movie. Each bitmap decoder first asks computeTargetSize for a
 * width and height taken from the view's measured size, its layout params or the screen. It then
 * derives a whole-number sample factor with calculateInSampleSize, decodes at that reduced size,
 * and stretches the result exactly with scaleBitmap when TargetSize says so. decodeImage chooses
 * between the platform and AVIF decoders by sniffing the file header, and the AVIF decoder is
 * gated and counted through the shared RetryLimiter singleton. The header checks and the resource,
 * byte-array and GIF decoders catch their exceptions, log them and return null or false.
 */
package ads.bidding.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.bidding.core.cache.disk.file.CacheFile;
import ads.bidding.core.cache.disk.file.check.CacheFileChecker;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {
    /**
     * Result of computeTargetSize: the size to request and whether the decoded bitmap must
     * afterwards be stretched to exactly that size. needsScale stays false unless one side of the
     * view is WRAP_CONTENT and the image is larger than the fixed side.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean needsScale;

        /**
         * The static accessors read or write the given instance's fields directly, and each setter
         * returns the value it stored.
         */
        public static int setWidth(TargetSize targetSize, int value) {
            targetSize.width = value;
            return value;
        }

        public static int getWidth(TargetSize targetSize) {
            return targetSize.width;
        }

        public static int setHeight(TargetSize targetSize, int value) {
            targetSize.height = value;
            return value;
        }

        public static boolean setNeedsScale(TargetSize targetSize, boolean value) {
            targetSize.needsScale = value;
            return value;
        }

        public static int getHeight(TargetSize targetSize) {
            return targetSize.height;
        }

        public static boolean needsScale(TargetSize targetSize) {
            return targetSize.needsScale;
        }

        /**
         * The instance getters return the same fields as the static getWidth and getHeight.
         */
        public final int height() {
            return height;
        }

        public final int width() {
            return width;
        }
    }



    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight, which feed computeTargetSize and calculateSampleSize; the second decodes pixels
     * at that sample size. RGB_565 asks for two bytes per pixel instead of four. Example: a
     * 4000x3000 file for a 1080x1920 target gets inSampleSize 4, so about 1000x750 comes back, and
     * that is stretched to the target only if needsScale is set.
     */
    public static Bitmap decodeFilePath(String path, ImageView imageView) {
        System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        TargetSize targetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateSampleSize(options, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        options.inJustDecodeBounds = false; //现在完全解码
        Bitmap bitmap = BitmapFactory.decodeFile(path, options); //根据options 参数，减少图像的大小
        if (TargetSize.needsScale(targetSize)) {
            bitmap = scaleBitmap(bitmap, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        }
        // RetryLimiter is told of each successful decode, including those from this non-AVIF path.
        if (bitmap != null) {
            RetryLimiter.getInstance().onBitmapDecoded();
        }
        return bitmap;
    }

    /**
     * Returns the input untouched when it is null, when either requested side is zero, or when it
     * already has that size. Otherwise it returns a new filtered bitmap scaled independently on
     * each axis, so aspect ratio is not kept. Example: 500x400 to 250x100 uses factors 0.5 and
     * 0.25.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth != width || height != bitmapHeight) {
            Matrix m = new Matrix();
            m.postScale(width / ((float) bitmapWidth), height / ((float) bitmapHeight));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
        }
        return bitmap;
    }

    /**
     * Returns null without touching the file when the RetryLimiter is disabled or its threshold is
     * reached. The whole file is read into memory, decoded once with nextImage, and asked for a
     * frame downscaled by the same integer factor as the platform path. A non-zero nextImage
     * result or any exception increments the limiter's counter and yields null.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!RetryLimiter.getInstance().isEnabled() || RetryLimiter.getInstance().isThresholdReached()) {
            return null;
        }
        Logger.logInfo(StringDecryptor.decryptToString(new byte[]{}, 36), ByteDecoder.decode(new byte[]{}, 216));
        System.currentTimeMillis();
        AvifImage avifImage = null;
        AvifDecoder avifDecoder = null;
        try {
            avifDecoder = AvifDecoder.fromByteArray(readAllBytes(file));
            if (avifDecoder.nextImage() != 0) {
                Logger.logInfo(ByteDecoder.decode(new byte[]{}, 95), ByteDecoder.decode(new byte[]{}, 172) + avifDecoder.getDiag());
                RetryLimiter.getInstance().incrementCounter();
                return null;
            }

            int avifWidth = avifDecoder.getWidth();  //Image width in pixels.
            int avifHeight = avifDecoder.getHeight(); //Image height in pixels.

            TargetSize targetSize = computeTargetSize(imageView, avifWidth, avifHeight);
            int sampleSize =
                    calculateInSampleSize(avifWidth, avifHeight, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
            // Guards against a zero factor, which would make the integer divisions below throw
            // ArithmeticException.
            if (sampleSize < 1) sampleSize = 1;
            // Integer division drops remainders: a 1001-pixel width at factor 2 asks for 500.
            avifImage = avifDecoder.getScaledImage(avifWidth / sampleSize, avifHeight / sampleSize);
            Bitmap bitmap = avifImage.getBitmap(true);
            if (TargetSize.needsScale(targetSize)) {
                bitmap = scaleBitmap(bitmap, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
            }

            if (bitmap == null) {
                Logger.logInfo(ByteDecoder.decode(new byte[]{}, 57), ByteDecoder.decode(new byte[]{}, 51));
                RetryLimiter.getInstance().resetCounter();
                return bitmap;
            }

            RetryLimiter.getInstance().isPending();
            return bitmap;
        } catch (Exception e) {
            Logger.logInfo(ByteDecoder.decode(new byte[]{}, 169), StringDecryptor.decryptToString(new byte[]{}, 224) + e);
            RetryLimiter.getInstance().incrementCounter();
            return null;
        } finally {
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }

    /**
     * Non-positive ids are rejected before lookup. A decode exception is logged and null is
     * returned, since bitmap is still null at that point.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        if (resId <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            return bitmap;
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
            return bitmap;
        }
    }

    /**
     * Returns null for null or empty input and for data BitmapFactory throws on; otherwise it
     * returns whatever BitmapFactory returns, which may itself be null.
     */
    public static Bitmap decodeByteArray(byte[] imageData) {
        if (imageData != null) {
            int length = imageData.length;
            if (length > 0) {
                try {
                    return BitmapFactory.decodeByteArray(imageData, 0, length);
                } catch (Exception e) {
                    Logger.logException(e.getMessage(), e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Lets the header check pick the decoder instead of forcing the AVIF path.
     */
    public static Bitmap decodeFileImage(File file, ImageView imageView) {
        return decodeImage(file, imageView, false);
    }

    /**
     * Compares bytes 4 to 11 of the file, so at least 12 bytes are needed. A null, missing or
     * shorter file is traced and returns false. A single read call that returns fewer than 12
     * bytes is also treated as not AVIF.
     */
    public static boolean isAvifFile(File file) {
        String str;
        if (file == null) {
            str = StringDecryptor.decryptToString(new byte[]{}, 162);
        } else if (!file.exists()) {
            str = file.getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 141);
        } else if (file.length() < 12) {
            str = file.getAbsolutePath() + ByteDecoder.decode(new byte[]{}, 215) + file.length();
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] header = new byte[12];
                int read = fileInputStream.read(header);
                if (read < 12) {
                    Logger.logTrace(file.getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 182) + read + ByteDecoder.decode(new byte[]{}, 86));
                    return false;
                }

                // "ftyp" box followed by the "avif" brand
                return header[4] == (byte) 102 && header[5] == (byte) 116 && header[6] == (byte) 121 && header[7] == (byte) 112 && (header[8] == (byte) 97 || header[9] == (byte) 118) && header[10] == (byte) 105 && header[11] == (byte) 102;
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
                return false;
            } finally {
                // A close failure is only logged, so it cannot replace the result already returned
                // from the try block.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.logException(e.getMessage(), e);
                    }
                }
            }
        }
        Logger.logTrace(str);
        return false;
    }



    /**
     * Same shape as isAvifFile, but over the first 6 bytes, which hold the whole GIF signature.
     */
    public static boolean isGifFile(File file) {
        String str;
        if (file == null) {
            str = StringDecryptor.decryptToString(new byte[]{}, 6);
        } else if (!file.exists()) {
            str = file.getAbsolutePath() + ByteDecoder.decode(new byte[]{}, 224);
        } else if (file.length() < 6) {
            str = file.getAbsolutePath() + ByteDecoder.decode(new byte[]{}, 140) + file.length();
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] header = new byte[6];
                int read = fileInputStream.read(header);
                if (read < 6) {
                    Logger.logTrace(file.getAbsolutePath() + ByteDecoder.decode(new byte[]{}, 71) + read + StringDecryptor.decryptToString(new byte[]{}, 13));
                    return false;
                }

                // "GIF87a" or "GIF89a" header
                return header[0] == (byte) 71 && header[1] == (byte) 73 && header[2] == (byte) 70 && header[3] == (byte) 56 && (header[4] == (byte) 55 || header[4] == (byte) 57) && header[5] == (byte) 97;
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.logException(e.getMessage(), e);
                    }
                }
            }
        }
        Logger.logTrace(str);
        return false;
    }

    /**
     * Wraps the file under the given key only when it exists and CacheFileChecker accepts it;
     * otherwise returns null.
     */
    public static CacheFile getCacheFile(File file, String key) {
        if (file == null || !file.exists() || !CacheFileChecker.isValid(file)) {
            return null;
        }
        return CacheFile.create(file, key);
    }
    /**
     * Returns 1 when the source already fits both bounds. Otherwise it rounds each axis's ratio to
     * the nearest whole number and takes the larger, so the result is not limited to powers of
     * two. Example: 4000x3000 into 1080x1920 gives ratios 3.70 and 1.56, rounded to 4 and 2, so
     * the result is 4; 1400x900 into 1000x1000 gives 1.4, rounded to 1, so there is no reduction.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (width <= reqWidth && height <= reqHeight) {
            return 1;
        }
        float ratio = (1.0f * ((float) width)) / ((float) reqWidth);
        float ratio1 = (1.0f * ((float) height)) / ((float) reqHeight);
        return Math.max(Math.round(ratio), Math.round(ratio1));
    }
    /**
     * Starts from the view's measured size and falls back to positive layout-param sizes. When one
     * side is WRAP_CONTENT (-2) and the other is known, it derives the wrapped side from the
     * source aspect ratio. Any side still unknown, including both sides when imageView is null,
     * becomes the screen's width or height.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int srcWidth, int srcHeight) {
        TargetSize s = new TargetSize();
        int expectedWidth = 0;
        int expectedHeight = 0;
        if (null != imageView) {
            expectedWidth = imageView.getWidth();
            expectedHeight = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (expectedWidth <= 0 && layoutParams.width > 0) {
                    expectedWidth = layoutParams.width;
                }
                if (expectedHeight <= 0 && layoutParams.height > 0) {
                    expectedHeight = layoutParams.height;
                }
                // Example: a fixed width of 300 with wrapped height and a 1200x800 source gives
                // height round(300*800/1200)=200, and needsScale is true because 1200 exceeds 300.
                if (srcWidth > 0 && srcHeight > 0) {
                    if (expectedWidth > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        expectedHeight = Math.round(((float) (expectedWidth * srcHeight)) / ((float) srcWidth));
                        if (srcWidth > expectedWidth) {
                            TargetSize.setNeedsScale(s, true);
                        } else {
                            TargetSize.setNeedsScale(s, false);
                        }
                    } else if (expectedHeight > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        expectedWidth = Math.round(((float) (expectedHeight * srcWidth)) / ((float) srcHeight));
                        if (srcHeight > expectedHeight) {
                            TargetSize.setNeedsScale(s, true);
                        } else {
                            TargetSize.setNeedsScale(s, false);
                        }
                    }
                }
            }
        }
        // Screen size is looked up through the context held by the AppCacheHolder singleton, not
        // through the view.
        Context context = AppCacheHolder.getInstance().getContext();
        if (expectedWidth <= 0) {
            expectedWidth = DensityUtil2.getScreenWidth(context);
        }
        if (expectedHeight <= 0) {
            expectedHeight = DensityUtil2.getScreenHeight(context);
        }
        TargetSize.setWidth(s, expectedWidth);
        TargetSize.setHeight(s, expectedHeight);
        return s;
    }
    /**
     * Uses the bounds filled in by a prior inJustDecodeBounds pass.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Buffers the whole file in memory in 16 KB chunks. The input stream is closed in finally even
     * when a read throws, and the IOException still propagates to the caller.
     */
    public static byte[] readAllBytes(File file) throws IOException {
        BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = fis.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.close();
            return buffer.toByteArray();
        } finally {
            fis.close();
        }
    }
    /**
     * With requireBitmap false, only files whose header passes isAvifFile go to the AVIF decoder,
     * and others take the platform path directly; with it true, the AVIF decoder is tried whatever
     * the header says. If that returns null, the platform decoder is used as a fallback only on
     * API 31 or above, and only while a stored settings integer is 0, its default when absent;
     * otherwise null is returned.
     */
    public static Bitmap decodeImage(File file, ImageView imageView, boolean requireBitmap) {
        if (!requireBitmap && !isAvifFile(file)) {
            return BitmapLoader.decodeFilePath(file.getAbsolutePath(), imageView);
        }
        Logger.logInfo(ByteDecoder.decode(new byte[]{}, 46), ByteDecoder.decode(new byte[]{}, 241));
        Bitmap bitmap = BitmapLoader.decodeAvif(file, imageView);
        if (bitmap != null) {
            return bitmap;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            if (AppCacheHolder.getInstance().getSettings().getInt(StringDecryptor.decryptToString(new byte[]{}, 167), 0) == 0) {
                return decodeFilePath(file.getAbsolutePath(), imageView);
            }
        }
        return null;
    }

    /**
     * Only files passing isGifFile are read. The whole file is loaded in 1 KB chunks and handed to
     * Movie.decodeByteArray. Throwable is caught, so even out-of-memory errors while loading yield
     * null. A decoded movie with zero width or height is traced and discarded. The debug log is
     * given the size in kilobytes, the dimensions, the duration, the elapsed milliseconds and the
     * path.
     */
    public static Movie decodeMovie(File movieFile) {
        long startTime = System.currentTimeMillis();
        if (isGifFile(movieFile)) {
            ByteArrayOutputStream byteArrayOutputStream;
            Movie movie = null;
            byteArrayOutputStream = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(movieFile);
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                byte[] data = new byte[1024];
                while (true) {
                    int readCount = fis.read(data);
                    // Stops at end of stream (-1) and also on a zero-byte read.
                    if (readCount <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(data, 0, readCount);
                }
                byteArrayOutputStream.flush();
                movie = Movie.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            } catch (Throwable e) {
                Logger.logException(StringDecryptor.decryptToString(new byte[]{}, 244) + e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e2) {
                        Logger.logException(e2.getMessage(), e2);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e22) {
                        Logger.logException(e22.getMessage(), e22);
                    }
                }
            }
            if (movie != null) {
                long endTime = System.currentTimeMillis();
                float fileSize = ((float) movieFile.length()) / 1024f;
                int width = movie.width();
                int height = movie.height();
                Logger.logDebug(String.format(ByteDecoder.decode(new byte[]{}, 102), new Object[]{Float.valueOf(fileSize), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(endTime - startTime), movieFile.getAbsoluteFile()}));
                if (width == 0 || height == 0) {
                    Logger.logTrace(StringDecryptor.decryptToString(new byte[]{}, 213) + width + ByteDecoder.decode(new byte[]{}, 108) + height);
                    return null;
                }
            }
            return movie;
        }
        return null;
    }

}
