/*
 * Builds ad badges in three forms: a background bitmap for a View, an image span placed before a
 * TextView's text, and a badge bitmap on a DownloadButton. Materials come from the AdInfo policy's
 * map, an AdTargetInfo stored under each key 1, 2 or 3, and each material's own type picks which
 * form it takes. Each form first loads the image named by the material through ResourceLoader. It
 * falls back on a bundled resource bitmap, chosen by the material's count (1 or 2), when the name
 * is empty or loading fails. Bitmaps are recycled as soon as a scaled or marked copy replaces
 * them.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.appview.BgDrawableFactory.MarkPosition;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTargetInfo;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.card.DownloadButton;
import com.vivo.mobilead.unified.base.card.MarkSpan;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.LoaderCallbacks.LoadCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AdBadgeUtils {

    /**
     * Passes null as the badge image so drawBadgeOnBitmap picks the bundled image from the count
     * and ad type itself.
     */
    private static Bitmap createBadgeBitmap(Context context, View view, float cornerRadius, AdTargetInfo info, int adType) {
        return drawBadgeOnBitmap(context, view, cornerRadius, info, null, adType);
    }

    /**
     * Needs a laid-out view and returns null when its width or height is 0. The badge image's
     * right edge sits badgeSize[0] px in from the right and its top sits badgeSize[1] px down; for
     * example w=300, an image 200 wide and badgeSize[0]=60 give x=40. The finally block recycles
     * originBg on every path, so a caller must not use the bitmap it passed in afterwards. On
     * OutOfMemoryError the partly drawn result is recycled as well and null is returned.
     */
    private static Bitmap drawBadgeOnBitmap(Context context, View view, float cornerRadius,
                                            AdTargetInfo info, Bitmap originBg, int adType) {
        if (context == null || info == null || view == null) {
            return null;
        }
        Drawable badgeDrawable = null;
        Canvas canvas = null;
        Bitmap finalResult = null;
        try {
            int w = view.getWidth();
            int h = view.getHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            // The drawable is sized from info.getValues(); the background paths call
            // ensureMaterialSizes first so this array is not null.
            badgeDrawable = BgDrawableFactory.createBadgeDrawable(context, cornerRadius, info.getValues(), w, h);
            finalResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(finalResult);
            badgeDrawable.setBounds(0, 0, w, h);
            badgeDrawable.draw(canvas);
            if (originBg == null) {
                originBg = ResourceUtils.getBitmap(context, getBadgeText(info, adType));
            }
            if (originBg != null && !originBg.isRecycled()) {
                // Offsets depend on count and adType; any other combination leaves both at 0,
                // which puts the image flush against the top-right corner.
                int[] badgeSize = getBadgeSize(context, info, adType);
                canvas.drawBitmap(originBg, w - originBg.getWidth() - badgeSize[0], badgeSize[1], null);
            }
            return finalResult;
        } catch (OutOfMemoryError e) {
            releaseResources(badgeDrawable, canvas, finalResult, originBg);
            System.gc();
            return null;
        } finally {
            // the badge bitmap is always recycled once it has been drawn
            releaseResources(badgeDrawable, canvas, null, originBg);
        }
    }

    /**
     * Returns src itself when the size already matches, otherwise a new filtered copy, so callers
     * free the source only through recycleIfDifferent. Example: 100x50 scaled to 200x50 gives
     * scaleX 2.0 and scaleY 1.0. The float targets are compared with int sizes, so a fractional
     * target always makes a copy.
     */
    public static Bitmap scaleBitmap(Bitmap src, float targetWidth, float targetHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float scaleX = targetWidth / (float) srcWidth;
        float scaleY = targetHeight / (float) srcHeight;
        if (srcWidth == targetWidth && srcHeight == targetHeight) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public static SpannableStringBuilder buildBadgeSpan(Context context, String text, Bitmap badge, float w, float h, float horizontalPadding, float verticalPadding) {
        return buildTextSpan(context, text, badge, w, h, horizontalPadding, verticalPadding);
    }

    /**
     * Returns null when the policy map is absent or empty, or when nothing is stored under type.
     */
    private static AdTargetInfo getAdMaterial(AdInfo info, int type) {
        HashMap<Integer, AdTargetInfo> materials = getMaterialMap(info);
        if (materials == null || materials.size() == 0) {
            return null;
        }
        return materials.get(type);
    }

    /**
     * Picks a bundled resource name by count (2 or 1) and ad type (2, or 0 and 1); any other
     * combination gives an empty string.
     */
    private static String getBadgeText(AdTargetInfo info, int type) {
        if (info.getCount() == 2) {
            if (2 == type) {
                return StringDecryptor.decryptToString(new byte[]{}, 96);
            } else if ((1 == type) || (0 == type)) {
                return StringDecryptor.decryptToString(new byte[]{}, 148);
            }
        } else if (info.getCount() == 1) {
            if (2 == type) {
                return ByteDecoder.decode(new byte[]{}, 129);
            } else if ((1 == type) || (0 == type)) {
                return ByteDecoder.decode(new byte[]{}, 89);
            }
        }
        return "";
    }

    private static HashMap<Integer, AdTargetInfo> getMaterialMap(AdInfo info) {
        if (info != null) {
            AdConfig config = info.getPolicy();
            if (config != null) {
                return config.getAdMap();
            }
        }
        return null;
    }

    public static void applyBadgeToView(Context context, AdInfo info, View view) {
        applyBadgeView(context, getAdMaterial(info, 2), view);
    }

    public static void applyTextToView(Context context, AdInfo info, TextView text, String source) {
        applyTextBadge(context, getAdMaterial(info, 1), text, source);
    }

    public static void applyScaledText(Context context, AdInfo info, TextView text, String source, float scale) {
        applyTextWithLoading(context, getAdMaterial(info, 1), text, source, scale);
    }

    /**
     * Background material gets the DEFAULT mark position and lock position 1.
     */
    public static void applyAllMaterials(Context context, AdInfo info, TextView text, String source, DownloadButton button, View view) {
        applyMaterialsWithStyle(context, info, text, source, button, view, BgDrawableFactory.MarkPosition.DEFAULT, 1);
    }

    /**
     * Materials under keys 1 and 3 always get no mark position and lock position 0; only key 2
     * receives the caller's style and type. Each material is routed by its own getType, not by the
     * key it is stored under.
     */
    public static void applyMaterialsWithStyle(Context context, AdInfo info, TextView text, String source, DownloadButton button, View view, MarkPosition style, int type) {
        if (context == null || hasNoMaterials(info)) {
            return;
        }
        HashMap<Integer, AdTargetInfo> materials = getMaterialMap(info);
        if (materials == null || materials.size() == 0) {
            return;
        }
        dispatchMaterial(context, materials.get(1), text, source, button, view, null, 0);
        dispatchMaterial(context, materials.get(2), text, source, button, view, style, type);
        dispatchMaterial(context, materials.get(3), text, source, button, view, null, 0);
    }

    public static void applyBadgeToHost(Context context, AdInfo info, DownloadButton button) {
        applyImageWithLoading(context, getAdMaterial(info, 3), button);
    }

    public static void applyBadgeView(Context context, AdTargetInfo info, View view) {
        applyBackgroundWithLoading(context, info, view, BgDrawableFactory.MarkPosition.DEFAULT, 1);
    }

    public static void applyBitmapBadge(Context context, AdTargetInfo info, View view, Bitmap bitmap, float width, MarkPosition markPosition, int lockPos) {
        drawBackgroundBitmap(context, info, view, bitmap, width, markPosition, lockPos);
    }

    public static void applyStyledBadge(Context context, AdTargetInfo info, View view, MarkPosition markPosition, int lockPos) {
        applyBackgroundDirect(context, info, view, markPosition, lockPos);
    }

    public static void applyTextBadge(Context context, AdTargetInfo info, TextView text, String source) {
        applyTextWithLoading(context, info, text, source, 1.0F);
    }

    public static void applyScaledTextBadge(Context context, AdTargetInfo info, TextView text, String source, float scale) {
        applyTextDirect(context, info, text, source, scale);
    }

    public static void applyImageBadge(Context context, AdTargetInfo info, DownloadButton button) {
        applyImageDirect(context, info, button);
    }

    /**
     * A null material, or a type outside 1 to 3, does nothing.
     */
    private static void dispatchMaterial(Context c, AdTargetInfo info, TextView text, String str, DownloadButton button, View view, MarkPosition markPosition, int lockPos) {
        if (info != null) {
            if (info.getType() == 1) {
                applyTextBadge(c, info, text, str);
            } else if (info.getType() == 2) {
                applyBackgroundWithLoading(c, info, view, markPosition, lockPos);
            } else if (info.getType() == 3) {
                applyImageWithLoading(c, info, button);
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles b only when a is a different object, so replacing a source with its scaled copy
     * never frees the copy when scaleBitmap returned the source unchanged.
     */
    public static void recycleIfDifferent(Bitmap a, Bitmap b) {
        if (a != b && b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Detaches the drawable's callback and recycles both bitmaps if they are still live; the
     * canvas needs no release.
     */
    private static void releaseResources(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap bmp) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(bitmap);
        recycleBitmap(bmp);
    }

    public static void setTextSafely(TextView view, CharSequence value) {
        setTextIfNotEmpty(view, value);
    }

    /**
     * Adds two entries: the joined material types and a count. Nothing is added when
     * collectBadgeInfo returns null.
     */
    public static void putBadgeInfo(AdInfo info, Map<String, String> map) {
        String[] results = collectBadgeInfo(info);
        if (results != null) {
            String types = results[0];
            map.put(ByteDecoder.decode(new byte[]{}, 137), types);
            String count = results[1];
            map.put(StringDecryptor.decryptToString(new byte[]{}, 207), count);
        }
    }

    /**
     * Walks the map values in HashMap order. Each non-null material appends its type and a
     * separator, and the trailing separator is removed by deleting one character; types 1 and 2
     * thus give "1", separator, "2". Returns null when the map is missing or every value is null.
     */
    private static String[] collectBadgeInfo(AdInfo info) {
        StringBuilder adTypeSb = new StringBuilder();
        StringBuilder countSb = new StringBuilder();
        if (info == null || info.getPolicy() == null || info.getPolicy().getAdMap() == null) {
            return null;
        }
        Collection<AdTargetInfo> targets = info.getPolicy().getAdMap().values();
        for (AdTargetInfo i : targets) {
            if (i == null) {
                continue;
            }
            adTypeSb.append(i.getType());
            adTypeSb.append(StringDecryptor.decryptToString(new byte[]{}, 156));
            // Only the first non-null material's count is kept.
            if (countSb.length() == 0) {
                countSb.append(i.getCount());
            }
        }
        if (adTypeSb.length() != 0) {
            adTypeSb.deleteCharAt(adTypeSb.length() - 1);
        }
        if (adTypeSb.length() == 0) {
            return null;
        }
        return new String[]{adTypeSb.toString(), countSb.toString()};
    }

    /**
     * Replaces a null or empty values array with a new empty array, so createBadgeDrawable never
     * receives null from here.
     */
    private static void ensureMaterialSizes(AdTargetInfo info) {
        int[] values = info.getValues();
        if (values == null || values.length == 0) {
            info.setValues(new int[]{});
        }
    }

    /**
     * The result arrives later through the callback's onBitmapLoaded or onError.
     */
    private static void loadBadgeImage(String url, LoadCallback callback) {
        ResourceLoader.getInstance().loadWithCallback(url, callback);
    }

    /**
     * Returns {right margin, top margin} in px, converted from dp with DensityUtils; for example
     * count 2 and type 2 give 30 dp and 23 dp. Any unmatched combination leaves {0, 0}.
     */
    private static int[] getBadgeSize(Context context, AdTargetInfo info, int adType) {
        int[] sizeArray = new int[2];
        if (info.getCount() == 2) {
            if (2 == adType) {
                sizeArray[0] = DensityUtils.dip2px(context, 30.0f);
                sizeArray[1] = DensityUtils.dip2px(context, 23f);
            } else if ((1 == adType) || (0 == adType)) {
                sizeArray[0] = DensityUtils.dip2px(context, 20.79f);
                sizeArray[1] = DensityUtils.dip2px(context, 11.04f);
            }
        } else if (info.getCount() == 1) {
            if (2 == adType) {
                sizeArray[0] = DensityUtils.dip2px(context, 25.0f);
                sizeArray[1] = DensityUtils.dip2px(context, 24f);
            } else if ((1 == adType) || (0 == adType)) {
                sizeArray[0] = DensityUtils.dip2px(context, 20.77f);
                sizeArray[1] = DensityUtils.dip2px(context, 11f);
            }
        }
        return sizeArray;
    }

    /**
     * Returns null on a missing context, text or bitmap, a recycled bitmap, or a non-positive
     * size. A decoded prefix is placed before str, and a MarkSpan holding the image scaled to w by
     * h dp covers the first character of the combined text. The source bitmap is recycled when a
     * scaled copy was made.
     */
    private static SpannableStringBuilder buildTextSpan(Context context, String str, Bitmap originBitmap, float w, float h, float horizontalPadding, float verticalPadding) {
        if (context == null || TextUtils.isEmpty(str) || originBitmap == null || originBitmap.isRecycled() || w <= 0 || h <= 0) {
            return null;
        }
        String temp = ByteDecoder.decode(new byte[]{}, 174);
        SpannableStringBuilder ssb = new SpannableStringBuilder(temp + str);
        Bitmap orginImg = scaleBitmap(originBitmap, DensityUtils.dip2px(context, w), DensityUtils.dip2px(context, h));
        recycleIfDifferent(orginImg, originBitmap);
        MarkSpan imgSpan = new MarkSpan(context, orginImg, DensityUtils.dip2px(context, horizontalPadding), DensityUtils.dip2px(context, verticalPadding));
        ssb.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Scales the loaded image to fixed pixel sizes from getBadgeOffset, which are not converted
     * from dp; count 2 with type 2 gives 285x127. width is the corner radius and is used only for
     * DEFAULT; a negative width is rejected.
     */
    private static void drawBackgroundBitmap(Context context, AdTargetInfo info, View view, Bitmap bitmap, float width, MarkPosition markPosition, int lockPos) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled() || width < 0) {
            return;
        }
        int[] offsetArray = getBadgeOffset(info, lockPos);
        Bitmap originOffsetBitmap = scaleBitmap(bitmap, offsetArray[0], offsetArray[1]);
        recycleIfDifferent(originOffsetBitmap, bitmap);
        ensureMaterialSizes(info);
        float radius = markPosition == BgDrawableFactory.MarkPosition.DEFAULT ? width : 0.0f;
        // drawBadgeOnBitmap recycles originOffsetBitmap when it finishes, so it is not used after
        // this call.
        Bitmap bad = drawBadgeOnBitmap(context, view, radius, info, originOffsetBitmap, lockPos);
        if (bad != null) {
            // DEFAULT and EDGE use the drawn bitmap as it is; other positions get a 16 dp mark
            // from applyMark, and the unmarked bitmap is recycled.
            if (markPosition == BgDrawableFactory.MarkPosition.DEFAULT || markPosition == BgDrawableFactory.MarkPosition.EDGE) {
                view.setBackground(new BitmapDrawable(bad));
            } else {
                Bitmap mark = BgDrawableFactory.applyMark(bad, DensityUtils.dip2px(context, 16f), markPosition);
                recycleBitmap(bad);
                view.setBackground(new BitmapDrawable(mark));
            }
        }
    }

    /**
     * With an empty name the bundled badge is drawn at once. Otherwise the named image is loaded
     * and drawn in the callback with a 16 radius, and the callback falls back on the bundled badge
     * on error.
     */
    public static void applyBackgroundWithLoading(Context context, AdTargetInfo info, View view, MarkPosition markPosition, int lockPos) {
        if (info == null || context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getName())) {
            applyBackgroundDirect(context, info, view, markPosition, lockPos);
        } else {
            loadBadgeImage(info.getName(), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String loadedUrl, Bitmap bitmap) {
                    applyBitmapBadge(context, info, view, bitmap, 16f, markPosition, lockPos);
                }

                @Override
                public void onError(GalbeTecError error) {
                    applyStyledBadge(context, info, view, markPosition, lockPos);
                }
            });
        }
    }

    /**
     * The plain text is set first so the TextView shows str even if no badge ever arrives; the
     * span replaces it later. With count 2 the image is 31*scale dp wide, otherwise 27.34*scale,
     * and it is 15*scale dp high; scale 1.2 with count 2 gives 37.2 by 18 dp. A context or info
     * that is null leaves only the plain text.
     */
    public static void applyTextWithLoading(Context context, AdTargetInfo info, TextView textView, String str, float scale) {
        if (textView == null || TextUtils.isEmpty(str)) {
            return;
        }
        setTextIfNotEmpty(textView, str);
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getName())) {
            applyTextDirect(context, info, textView, str, scale);
        } else {
            loadBadgeImage(info.getName(), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String loadedUrl, Bitmap bitmap) {
                    setTextSafely(textView, buildBadgeSpan(context, str, bitmap, info.getCount() == 2 ? 31.0f * scale : 27.34f * scale, scale * 15.0f, 0.0f, 4.0f));
                }

                @Override
                public void onError(GalbeTecError error) {
                    applyScaledTextBadge(context, info, textView, str, scale);
                }
            });
        }
    }

    /**
     * A loaded image is handed to the button together with the count, and invalidate makes the
     * button redraw; on error the bundled image is used instead.
     */
    public static void applyImageWithLoading(Context context, AdTargetInfo info, DownloadButton btn) {
        if (info == null || btn == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getName())) {
            applyImageDirect(context, info, btn);
        } else {
            loadBadgeImage(info.getName(), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String loadedUrl, Bitmap bitmap) {
                    btn.setBadgeBitmap(info.getCount(), bitmap);
                    btn.invalidate();
                }

                @Override
                public void onError(GalbeTecError error) {
                    applyImageBadge(context, info, btn);
                }
            });
        }
    }

    private static void setTextIfNotEmpty(TextView textView, CharSequence str) {
        if (textView == null || TextUtils.isEmpty(str)) {
            return;
        }
        textView.setText(str);
    }

    /**
     * Gives the target pixel width and height for a loaded badge image. Counts 1 and 2 differ only
     * for types 0 and 1 (206 vs 207 wide), and an unmatched combination leaves {0, 0}.
     */
    private static int[] getBadgeOffset(AdTargetInfo info, int type) {
        int[] percentArray = new int[2];
        if (info.getCount() == 2) {
            if (2 == type) {
                percentArray[0] = 285;
                percentArray[1] = 127;
            } else if ((1 == type) || (0 == type)) {
                percentArray[0] = 206;
                percentArray[1] = 90;
            }
        } else if (info.getCount() == 1) {
            if (2 == type) {
                percentArray[0] = 285;
                percentArray[1] = 127;
            } else if ((1 == type) || (0 == type)) {
                percentArray[0] = 207;
                percentArray[1] = 90;
            }
        }
        return percentArray;
    }

    private static void applyBackgroundDirect(Context context, AdTargetInfo info, View view, MarkPosition markPosition, int lockPos) {
        if (context == null || info == null || view == null) {
            return;
        }
        ensureMaterialSizes(info);
        // A 16 radius is used for DEFAULT; all other positions get square corners.
        float radius = markPosition == BgDrawableFactory.MarkPosition.DEFAULT ? 16.0f : 0.0f;
        Bitmap bitmap = createBadgeBitmap(context, view, radius, info, lockPos);
        if (bitmap == null) {
            return;
        }
        if (markPosition == BgDrawableFactory.MarkPosition.DEFAULT || markPosition == BgDrawableFactory.MarkPosition.EDGE) {
            view.setBackground(new BitmapDrawable(bitmap));
        } else {
            Bitmap mark = BgDrawableFactory.applyMark(bitmap, DensityUtils.dip2px(context, 16f), markPosition);
            recycleBitmap(bitmap);
            view.setBackground(new BitmapDrawable(mark));
        }
    }

    /**
     * Only counts 1 and 2 get a badge. The bundled bitmap is picked by count, and the span sizes
     * match the loaded path in applyTextWithLoading.
     */
    private static void applyTextDirect(Context context, AdTargetInfo info, TextView textView, String str, float scale) {
        if (info != null && (info.getCount() == 1 || info.getCount() == 2)) {
            setTextIfNotEmpty(textView, buildTextSpan(context, str, ResourceUtils.getBitmap(context, info.getCount() == 1 ? StringDecryptor.decryptToString(new byte[]{}, 233) : ByteDecoder.decode(new byte[]{}, 218)), info.getCount() == 2 ? 31.0f * scale : 27.34f * scale, scale * 15.0f, 0.0f, 4.0f));
        }
    }

    /**
     * Only counts 1 and 2 set a badge; the bundled bitmap is picked by count, and the button is
     * then redrawn.
     */
    private static void applyImageDirect(Context context, AdTargetInfo info, DownloadButton btn) {
        if (info != null && btn != null && (info.getCount() == 1 || info.getCount() == 2)) {
            btn.setBadgeBitmap(info.getCount(), ResourceUtils.getBitmap(context, info.getCount() == 1 ? StringDecryptor.decryptToString(new byte[]{}, 206) : ByteDecoder.decode(new byte[]{}, 212)));
            btn.invalidate();
        }
    }

    /**
     * True only when the map exists and is empty; a null at any step gives false, and
     * getMaterialMap's null check handles that case.
     */
    private static boolean hasNoMaterials(AdInfo info) {
        return info != null && info.getPolicy() != null && info.getPolicy().getAdMap() != null && info.getPolicy().getAdMap().size() == 0;
    }
}
