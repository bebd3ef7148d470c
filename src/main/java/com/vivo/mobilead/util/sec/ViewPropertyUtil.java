/*
 * Measures an Android view against its ancestor chain (lowest alpha, smallest width and height,
 * combined scale, first hidden ancestor, later siblings that overlap it) and uses those numbers to
 * classify a click on an ad. fillClickInfo copies touch data and component JSON from the touched
 * views into an AdModel, stores the back view's global visible rect, then calls
 * fillExposureTarget. fillExposureTarget tests the measurements and the release point against
 * thresholds from the ad's DeliveryInfo and picks one configured AdSize, written to adType and
 * selectedSize. Because it reads visibleRect, closeRect and closeRects, it gives its full result
 * only after those fields are set. The remaining helpers turn the same measurements into JSON or
 * strings.
 */
package com.vivo.mobilead.util.sec;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.mobilead.unified.base.overlay.WebComponentView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdContainer;
import com.vivo.ad.model.AdGroup;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.model.AdRuleItem;
import com.vivo.ad.model.DeliveryInfo;
import com.vivo.ad.model.IntervalListInfo;
import com.vivo.ad.model.PositionConfig;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.mobilead.config.NonClickableGroup;
import com.vivo.mobilead.config.NonClickableView;
import com.vivo.mobilead.dialog.ClickableView;
import com.vivo.mobilead.dialog.CloseableView;
import com.vivo.mobilead.dialog.ComplianceView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.smallcard.SmallCardContainer;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields, so calls share nothing but the AdModel and
 * views passed in.
 */
public class ViewPropertyUtil {
    // Clamps a scale factor: non-positive becomes 0, otherwise kept within [0.0001, 10000].
    public static double clampScale(double scale) {
        // Example: -2 gives 0, 0.00005 and 0.0001 both give 0.0001, 12000 gives 10000, and 1.5
        // stays 1.5.
        if (scale <= 0) return 0;
        if (scale <= 0.0001) return 0.0001;
        if (scale >= 10000) return 10000;
        return scale;
    }

    // Lowest alpha along the view and its parents, as a percentage.
    public static int getEffectiveAlpha(View view) {
        if (view == null) return -1;
        try {
            float alpha = view.getAlpha();
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                if (viewParent.getAlpha() < alpha) {
                    alpha = viewParent.getAlpha();
                }
                parent = viewParent.getParent();
            }
            return (int) (alpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the view's index in parent, or getChildCount() when it is not a direct child.
     * Callers add 1 to this, so a missing view gives a start index past the end and no siblings
     * are scanned.
     */
    private static int indexOfChild(View view, ViewGroup parent) {
        int i = 0;
        while (i < parent.getChildCount()) {
            if (parent.getChildAt(i) == view) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Reuses adModel when given, otherwise fills a new one. Touch data comes from pointTarget if
     * it is a ClickableView, else from backTarget. Component JSON and close rects come only from
     * backTarget. visibleRect comes from backTarget, but the geometry checks run on pointTarget.
     */
    public static AdModel fillClickInfo(AdInfo adInfo, AdModel adModel,
                                       View pointTarget, View backTarget) {
        AdModel adClickInfo = adModel == null ? new AdModel() : adModel;
        ViewClickInfo clickInfo = null;
        if (pointTarget instanceof ClickableView) {
            clickInfo = ((ClickableView) pointTarget).getClickInfo();
        } else if (backTarget instanceof ClickableView) {
            clickInfo = ((ClickableView) backTarget).getClickInfo();
        }

        if (clickInfo != null) {
            adClickInfo.downRawX = clickInfo.getDownRawX();
            adClickInfo.downRawY = clickInfo.getDownRawY();
            adClickInfo.downTime = clickInfo.getDownTime();

            adClickInfo.upRawX = clickInfo.getUpRawX();
            adClickInfo.upRawY = clickInfo.getUpRawY();
            adClickInfo.upTime = clickInfo.getUpTime();

            adClickInfo.stackInfo = clickInfo.getStackInfo();
            adClickInfo.ended = clickInfo.isEnded() ? 1 : 0;
            adClickInfo.valid = clickInfo.isValid() ? 1 : 0;
            adClickInfo.duration = clickInfo.getDuration();
            adClickInfo.setDistance(clickInfo.getDistance());
        }
        if (backTarget instanceof ComplianceView) {
            ComplianceView compliantClickInfo = (ComplianceView) backTarget;
            JSONObject adCompntInfo = compliantClickInfo.getAdCompntInfo();
            if (adCompntInfo != null) {
                adClickInfo.adComponents = new JSONArray().put(adCompntInfo);
            }
            JSONObject jsonObject = compliantClickInfo.getCloseCompntInfo();
            if (jsonObject != null) {
                try {
                    // The key comes from StringDecryptor. If the lookup throws, closeRect keeps
                    // its previous value, but the close component is still stored on the next
                    // line.
                    adClickInfo.closeRect = jsonObject.getString(StringDecryptor.decryptToString(new byte[]{},238));
                } catch (Throwable ignored) {
                }
                adClickInfo.closeComponents = new JSONArray().put(jsonObject);
            }
            if (backTarget instanceof CloseableView) {
                try {
                    // This runs only when backTarget is both a ComplianceView and a CloseableView.
                    // Entries are appended after the single close component stored above, in the
                    // same array. An exception part way through ends the loop, and entries added
                    // before it are kept.
                    JSONArray closeJsonArray = ((CloseableView) backTarget).getCloseCompntInfos();
                    if (closeJsonArray != null && closeJsonArray.length() > 0) {
                        for (int i = 0; i < closeJsonArray.length(); i++) {
                            JSONObject closeJson = closeJsonArray.getJSONObject(i);
                            if (closeJson != null) {
                                String closeRect = closeJson.getString(StringDecryptor.decryptToString(new byte[]{},216));
                                adClickInfo.closeRects.add(closeRect);
                                if (adClickInfo.closeComponents == null) {
                                    adClickInfo.closeComponents = new JSONArray();
                                }
                                adClickInfo.closeComponents.put(closeJson);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // Assigned even when the getter returns null, replacing any earlier value.
            adClickInfo.btnComponents = compliantClickInfo.getBtnCompntInfos();
        }

        if (backTarget != null) {
            // The boolean from getGlobalVisibleRect is ignored, so a rect is stored whether or not
            // the view is on screen. fillExposureTarget passes it to markMatchingArea.
            final Rect visibleRect = new Rect();
            backTarget.getGlobalVisibleRect(visibleRect);
            adClickInfo.visibleRect = visibleRect;
        }
        fillExposureTarget(adInfo, pointTarget, adClickInfo);
        return adClickInfo;
    }

    /**
     * Any early return leaves adType and selectedSize as they were. Every check below adds at most
     * one candidate AdSize per type. Types present in the config but never matched are simply
     * ignored.
     */
    public static void fillExposureTarget(AdInfo adInfo, final View pointTarget, final AdModel adClickInfo) {
        if (adInfo == null || pointTarget == null || adClickInfo == null) return;

        if (pointTarget instanceof  NonClickableGroup || pointTarget instanceof  NonClickableView) return;

        // These helpers return -1 when they fail or the view is hidden. A -1 falls into every "<=
        // threshold" test whose threshold is -1 or more, so a hidden target can match types 8, 7
        // and 6.
        final int alpha = ViewPropertyUtil.getEffectiveAlpha(pointTarget);

        final int w = ViewPropertyUtil.getEffectiveWidth(pointTarget);
        final int h = ViewPropertyUtil.getEffectiveHeight(pointTarget);

        final double rateX = ViewPropertyUtil.getEffectiveScaleX(pointTarget);
        final double rateY = ViewPropertyUtil.getEffectiveScaleY(pointTarget);

        final AdConfig policy = adInfo.getPolicy();
        if (policy == null) return;
        final AdContainer templateContainer = policy.getVideoConfig();
        if (templateContainer == null) return;
        final AdGroup bannerGroup = templateContainer.getBanner();
        if (bannerGroup == null) return;

        // A preset size wins over all checks below
        final AdSize splashSize = bannerGroup.getSplash();
        if (splashSize != null) {
            // The -1 here is separate from the config-driven types chosen further down.
            adClickInfo.adType = -1;
            adClickInfo.selectedSize =  splashSize;
            return;
        }

        final DeliveryInfo deliveryInfo = templateContainer.getSplash();
        final List<AdSize> sizeList = bannerGroup.getItems();
        if (sizeList == null || sizeList.isEmpty() || deliveryInfo == null) return;

        // Keys are the AdSize types. If two items share a type, the later one replaces the
        // earlier.
        final HashMap<Integer, AdSize> adSizeMap = new HashMap<>();
        for (AdSize adSize : sizeList) {
            adSizeMap.put(adSize.getAdType(), adSize);
        }

        // Descending by getWidth(), so firstKey() is the highest ranked match
        Comparator<AdSize> comparator = new Comparator<AdSize>() {
            @Override
            public int compare(AdSize o1, AdSize o2) {
                if (o1 == null || o2 == null)
                    return 0;
                // Items with equal width compare as equal, so TreeMap keeps the first AdSize
                // inserted and only swaps the Integer value. For example, type 8 and type 7 both
                // of width 5 end up keyed by the type 8 object, and adType comes from that key.
                return Integer.valueOf(o2.getWidth()).compareTo(o1.getWidth());
            }
        };
        // Only the keys are read at the end; the Integer values are never used.
        TreeMap<AdSize, Integer> treeMap = new TreeMap<>(comparator);
        // Type 4 is a candidate when the model's requestTime is at or below the configured value.
        if (adClickInfo.requestTime <= deliveryInfo.getRequestTime()) {
            AdSize clickAdSize = adSizeMap.get(4);
            if (clickAdSize != null) treeMap.put(clickAdSize, 4);
        }

        // Alpha too low
        if (alpha <= deliveryInfo.getExpireTime()) {
            AdSize exposureAdSize = adSizeMap.get(8);
            if (exposureAdSize != null) treeMap.put(exposureAdSize, 8);
        }
        // Width out of range
        if (w <= deliveryInfo.getClickTime() || w >= deliveryInfo.getShowTime()) {
            AdSize splashAdSize = adSizeMap.get(7);
            if (splashAdSize != null) treeMap.put(splashAdSize, 7);

        }
        // Height out of range
        if (h <= deliveryInfo.getDuration() || h >= deliveryInfo.getCloseTime()) {
            AdSize sizeSplash = adSizeMap.get(7);
            if (sizeSplash != null) treeMap.put(sizeSplash, 7);
        }

        // Horizontal scale out of range
        if (rateX <= deliveryInfo.getFirstRate() || rateX >= deliveryInfo.getSecondRate()) {
            AdSize shakeAdSize = adSizeMap.get(6);
            if (shakeAdSize != null) treeMap.put(shakeAdSize, 6);
        }

        // Vertical scale out of range
        if (rateY <= deliveryInfo.getThirdRate() || rateY >= deliveryInfo.getFourthRate()) {
            AdSize shakeAdSize = adSizeMap.get(6);
            if (shakeAdSize != null) treeMap.put(shakeAdSize, 6);
        }
        // Overlap checks run only when the model enables hit testing, and only when at least one
        // later sibling overlaps the target.
        if (adClickInfo.hitTestEnabled) {
            final List<Rect> rectList = ViewPropertyUtil.getOverlappingRects(pointTarget);
            if (rectList != null && !rectList.isEmpty()) {
                // Click landed on a view covering the target
                AdSize overlayAdSize = adSizeMap.get(9);
                // The labelled block lets the loop stop at the first covering rect that holds the
                // release point; one hit is enough.
                searchHit:
                if (overlayAdSize != null) {
                    for (Rect rect : rectList) {
                        if (rect == null) continue;
                        if (rect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                            treeMap.put(overlayAdSize, 9);
                            break searchHit;
                        }
                    }
                }
                AdSize belowHit = adSizeMap.get(11);
                // Type 11 is added whenever flag two equals 1, wherever the click landed.
                if (deliveryInfo.getFlagTwo() == 1 && belowHit != null) {
                    treeMap.put(belowHit, 11);
                }

                // Click landed near a covering view
                AdSize nearestAdSize = adSizeMap.get(10);
                // getFlagOne() is a radius: release point (100,200) with flagOne 20 gives the
                // square (80,180)-(120,220). Rect.intersects needs a real overlap, so touching
                // edges do not count. Any rect that matched type 9 also matches here.
                if (nearestAdSize != null && deliveryInfo.getFlagOne() > 0) {
                    Rect nearSearchRect = new Rect();
                    nearSearchRect.left = (int) adClickInfo.upRawX - deliveryInfo.getFlagOne();
                    nearSearchRect.top = (int) adClickInfo.upRawY - deliveryInfo.getFlagOne();
                    nearSearchRect.right = (int) adClickInfo.upRawX + deliveryInfo.getFlagOne();
                    nearSearchRect.bottom = (int) adClickInfo.upRawY + deliveryInfo.getFlagOne();
                    for (Rect rect : rectList) {
                        if (rect == null) continue;
                        if (Rect.intersects(rect, nearSearchRect)) {
                            treeMap.put(nearestAdSize, 10);
                        }
                    }
                }
            }
        }

        // Skipped inside markMatchingArea when the config, visibleRect or the type 12 size is
        // null.
        markMatchingArea(deliveryInfo.getExtra(), adClickInfo.visibleRect, treeMap,
                (int)adClickInfo.upRawX, (int)adClickInfo.upRawY, adSizeMap.get(12));

        if (adClickInfo.closeRect != null) {
            final Rect closeRect = new Rect();
            Rect pendingRect = null;
            try {
                // The string must split into at least four integers (left, top, right, bottom).
                // For parts 10, 20, 60, 70 the rect is (10,20)-(60,70). pendingRect is set only
                // after all four parse, so a half-filled rect is never used.
                String[] rectRange = adClickInfo.closeRect.split(StringDecryptor.decryptToString(new byte[]{},29));
                closeRect.left = Integer.parseInt(rectRange[0]);
                closeRect.top = Integer.parseInt(rectRange[1]);
                closeRect.right = Integer.parseInt(rectRange[2]);
                closeRect.bottom = Integer.parseInt(rectRange[3]);
                pendingRect = closeRect;
            } catch (Throwable ignored) {
            }

            if (pendingRect != null) {
                AdSize closeAdSize = adSizeMap.get(1);
                // Rect.contains includes left and top but excludes right and bottom.
                if (closeAdSize != null && pendingRect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                    treeMap.put(closeAdSize, 1);
                }
                final AdSize closeNearAdSize = adSizeMap.get(13);
                // getWeight() widens the close rect on every side. Close (10,20)-(60,70) with
                // weight 15 gives (-5,5)-(75,85). A release at (70,30) is outside the button and
                // inside the margin, so it selects type 13. A release at (30,30) is on the button,
                // so it selects only type 1.
                final int closeSize = deliveryInfo.getWeight();
                if (closeNearAdSize != null && closeSize > 0) {
                    // Close button grown by closeSize on each side
                    Rect searchRect = new Rect();
                    searchRect.left = pendingRect.left - closeSize;
                    searchRect.top = pendingRect.top - closeSize;
                    searchRect.right = pendingRect.right + closeSize;
                    searchRect.bottom = pendingRect.bottom + closeSize;

                    if (pendingRect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                    } else if (searchRect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                        treeMap.put(closeNearAdSize, 13);
                    }
                }
            }
        }

        if (adClickInfo.closeRects != null && !adClickInfo.closeRects.isEmpty()) {
            List<Rect> rectList = new ArrayList<>();
            // One bad entry throws out of the whole loop. Entries parsed before it are kept and
            // the rest are dropped. Empty strings are skipped.
            try {
                for (int index = 0; index < adClickInfo.closeRects.size(); index++) {
                    String closeRectsValue = adClickInfo.closeRects.get(index);
                    if (!TextUtils.isEmpty(closeRectsValue)) {
                        String[] rectRange = closeRectsValue.split(StringDecryptor.decryptToString(new byte[]{},120));
                        final Rect closeRect = new Rect();
                        closeRect.left = Integer.parseInt(rectRange[0]);
                        closeRect.top = Integer.parseInt(rectRange[1]);
                        closeRect.right = Integer.parseInt(rectRange[2]);
                        closeRect.bottom = Integer.parseInt(rectRange[3]);
                        rectList.add(closeRect);
                    }
                }
            } catch (Throwable ignored) {
            }

            if (rectList != null && !rectList.isEmpty()) {
                AdSize closeAdSize = adSizeMap.get(1);
                AdSize closeNearAdSize = adSizeMap.get(13);
                final int closeSize = deliveryInfo.getWeight();
                // Each rect is checked on its own. A release inside one close rect but in the
                // margin of another can add both type 1 and type 13. The width order then decides
                // between them.
                for (int index = 0; index < rectList.size(); index++) {
                    Rect rect = rectList.get(index);
                    if (closeAdSize != null && rect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                        treeMap.put(closeAdSize, 1);
                    }
                    if (closeNearAdSize != null && closeSize > 0) {
                        Rect searchRect = new Rect();
                        searchRect.left = rect.left - closeSize;
                        searchRect.top = rect.top - closeSize;
                        searchRect.right = rect.right + closeSize;
                        searchRect.bottom = rect.bottom + closeSize;
                        if (rect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                        } else if (searchRect.contains((int) adClickInfo.upRawX, (int) adClickInfo.upRawY)) {
                            treeMap.put(closeNearAdSize, 13);
                        }
                    }
                }
            }
        }

        // No match leaves any earlier adType and selectedSize in place.
        if (treeMap.isEmpty()) return;

        // firstKey() is the candidate with the greatest width. Null sizes are never inserted, so
        // entry is not null here.
        final AdSize entry = treeMap.firstKey();
        if (entry != null) {
            adClickInfo.adType = entry.getAdType();
            adClickInfo.selectedSize = entry;
        }
    }

    /**
     * Asks the config for slot lists that match the visible rect's bounds. The first rule item in
     * any list that contains (x,y) adds type 12, and the search then stops.
     */
    private static void markMatchingArea(PositionConfig config, Rect srcRect, TreeMap<AdSize, Integer> map,
                                                   int x, int y, AdSize targetAdSize) {
        if (config == null || srcRect == null || map == null || targetAdSize == null) return;

        List<IntervalListInfo> intervals = config.findSlots(srcRect.left, srcRect.top, srcRect.right, srcRect.bottom);
        if (intervals == null || intervals.isEmpty()) return;

        for (IntervalListInfo info : intervals) {
            if (info == null) continue;
            List<AdRuleItem> listInfoItems = info.getItems();
            if (listInfoItems == null || listInfoItems.isEmpty()) continue;
            for (AdRuleItem item : listInfoItems) {
                if (item == null) continue;
                if (item.contains(x, y)) {
                    map.put(targetAdSize, 12);
                    return;
                }
            }
        }
    }

    /**
     * Returns false only when a policy exists, deep linking is off and its float timeout is at
     * least floatLimit. For example, timeout 5 with floatLimit 3 gives false. Null inputs, or a
     * floatLimit of -1, give true.
     */
    public static boolean isWithinLimit(AdInfo oAdInfo, AdModel adClickInfo) {

        if (oAdInfo == null) return true;
        if (adClickInfo == null) return true;

        if (adClickInfo.floatLimit == -1) return true;

        final AdConfig policy = oAdInfo.getPolicy();
        if (policy != null && !policy.isDeepLinkEnabled() && policy.getFloatTimeout() >= adClickInfo.floatLimit) return false;
        return true;
    }

    /**
     * Multiplies the clamped scales of the view and every ViewGroup ancestor, then clamps the
     * product. For example, 0.5 under a parent at 3 gives 1.5. A zero scale anywhere gives 0. A
     * null view or any throwable gives -1, and the throwable is logged.
     */
    public static double getEffectiveScaleX(View view) {
        if (view == null) return -1;
        double s = 1F;
        try {
            s = clampScale(view.getScaleX());
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                s *= clampScale(viewParent.getScaleX());
                parent = viewParent.getParent();
            }
            s = clampScale(s);
        } catch (Throwable e) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{},70), ByteDecoder.decode(new byte[]{},211) + e.getMessage());
            s = -1;
        }
        return s;
    }

    /**
     * Same walk and clamping as getEffectiveScaleX, using scaleY.
     */
    public static double getEffectiveScaleY(View view) {
        if (view == null) return -1;
        double s = 1F;
        try {
            s = clampScale(view.getScaleY());
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                s *= clampScale(viewParent.getScaleY());
                parent = viewParent.getParent();
            }
            s = clampScale(s);
        } catch (Throwable e) {
            VADLog.e(ByteDecoder.decode(new byte[]{},208), StringDecryptor.decryptToString(new byte[]{},107) + e.getMessage());
            s = -1;
        }
        return s;
    }

    /**
     * Uses only the view's own alpha, unlike getEffectiveAlpha, and is -1 unless the view itself
     * is VISIBLE. Alpha 0.999 gives 99.
     */
    public static int getVisibleAlphaPercent(View view) {
        int alpha = -1;
        if (view != null && View.VISIBLE == view.getVisibility()) {
            float alphaFloat = view.getAlpha();
            alpha = (int) (alphaFloat * 100);
        }
        return alpha;
    }

    /**
     * Gathers five properties under keys produced by the string decoders: screen rect, mapped
     * visibility, lowest alpha, overlapping sibling rects and the per-level scale string. Any
     * exception makes the whole result null.
     */
    public static JSONObject buildViewInfoJson(View view) {
        if (view == null) return null;
        try {
            final JSONObject viewInfoJson = new JSONObject();
            viewInfoJson.put(StringDecryptor.decryptToString(new byte[]{},213), ViewPropertyUtil.getScreenRectString(view));
            viewInfoJson.put(ByteDecoder.decode(new byte[]{},138),
                    AdUtils.mapTemplateType(ViewPropertyUtil.getEffectiveVisibility(view)));
            viewInfoJson.put(ByteDecoder.decode(new byte[]{},252), ViewPropertyUtil.getEffectiveAlpha(view));
            viewInfoJson.put(StringDecryptor.decryptToString(new byte[]{},86), ViewPropertyUtil.buildSiblingRectsJson(view));
            viewInfoJson.put(ByteDecoder.decode(new byte[]{},147), ViewPropertyUtil.getViewHierarchyString(view));
            return viewInfoJson;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies the same component JSON as fillClickInfo, but without parsing closeRect or reading
     * CloseableView entries. Returns null for any view that is not a ComplianceView.
     */
    public static AdModel buildAdExtraInfo(View view) {
        if (view instanceof ComplianceView) {
            AdModel adClickInfo = new AdModel();
            ComplianceView compliantClickInfo = (ComplianceView) view;
            JSONObject jsonObject = compliantClickInfo.getAdCompntInfo();
            if (jsonObject != null) {
                adClickInfo.adComponents = new JSONArray().put(jsonObject);
            }
            jsonObject = compliantClickInfo.getCloseCompntInfo();
            if (jsonObject != null) {
                adClickInfo.closeComponents = new JSONArray().put(jsonObject);
            }
            adClickInfo.btnComponents = compliantClickInfo.getBtnCompntInfos();
            return adClickInfo;
        }
        return null;
    }

    public static JSONArray buildSiblingRectsJson(View view) {
        // Returns null when the view is not VISIBLE or not on screen. Returns null, not a partial
        // array, as soon as an ancestor is hidden.
        if (view == null || view.getVisibility() != View.VISIBLE ) return null;
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) return null;
        visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        JSONArray array = new JSONArray();
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) parent;
            if (viewParent.getVisibility() != View.VISIBLE) {
                return null;
            }
            // Only children after the view in its parent are checked; a ViewGroup draws those
            // later by default, so they sit on top. At each level the comparison uses the original
            // view's rect.
            int startIndex = ViewPropertyUtil.indexOfChild(view, viewParent) + 1;
            if (startIndex < viewParent.getChildCount()) {
                for (int i = startIndex; i < viewParent.getChildCount(); i++) {
                    View child = viewParent.getChildAt(i);
                    Rect childRect = new Rect();
                    // The child's on-screen result is ignored, but buildViewRectJson returns null
                    // for non-VISIBLE children, so those are left out.
                    child.getGlobalVisibleRect(childRect);
                    if (Rect.intersects(visibleRect, childRect)) {
                        JSONObject childJson = buildViewRectJson(child);
                        if (childJson != null) {
                            array.put(childJson);
                        }
                    }
                }
            }
            // Moving up one level makes the next pass scan the siblings that follow this parent in
            // the grandparent.
            view = viewParent;
            parent = viewParent.getParent();
        }

        return array;
    }

    /**
     * The rect is built from screen position plus size, so it is not clipped by ancestors. It is
     * stored under the view's simple class name. Returns null for hidden views or if the put
     * fails.
     */
    private static JSONObject buildViewRectJson(View view) {
        if (view == null) return null;
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        StringBuilder rect = new StringBuilder();
        rect.append(left).append(ByteDecoder.decode(new byte[]{},82)).append(top).append(StringDecryptor.decryptToString(new byte[]{},35)).
                append(right).append(ByteDecoder.decode(new byte[]{},200)).append(bottom);
        JSONObject viewJson = new JSONObject();
        try {
            viewJson.put(view.getClass().getSimpleName(), rect.toString());
        } catch (Exception e) {
            return null;
        }
        return viewJson;
    }

    /**
     * Returns null for a null, hidden or off-screen view, or when an ancestor is hidden. Returns
     * an empty list when nothing overlaps. Each rect is the sibling's clipped global visible rect.
     */
    public static List<Rect> getOverlappingRects(View view) {
        if (view == null) return null;

        if (view.getVisibility() != View.VISIBLE) return null;

        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) return null;

        List<Rect> list = new ArrayList<>();

        // Collect later siblings at every level that overlap the view, skipping known ad content views
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) parent;
            if (viewParent.getVisibility() != View.VISIBLE) {
                return null;
            }
            int startIndex = ViewPropertyUtil.indexOfChild(view, viewParent) + 1;
            if (startIndex < viewParent.getChildCount()) {
                for (int i = startIndex; i < viewParent.getChildCount(); i++) {
                    View child = viewParent.getChildAt(i);

                    // Children of these four types never count as covering the target.
                    if (child instanceof VideoPlayerView ||
                    child instanceof LottieAdAnimationView ||child instanceof WebComponentView
                    || child instanceof SmallCardContainer) continue;

                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    if (Rect.intersects(visibleRect, childRect)) {
                        list.add(childRect);
                    }
                }
            }
            view = viewParent;
            parent = viewParent.getParent();
        }
        return list;
    }

    public static String getScaleString(View view) {
        // Only the view's own scales are used, each clamped. A null view gives an empty string.
        if (view == null) return "";
        double scaleX = clampScale(view.getScaleX());
        double scaleY = clampScale(view.getScaleY());
        return ByteDecoder.decode(new byte[]{},129) + scaleX + ByteDecoder.decode(new byte[]{},26) + scaleY + StringDecryptor.decryptToString(new byte[]{},221);
    }

    public static String getScreenRectString(View view) {
        // Position comes from getLocationOnScreen plus width and height, with no clipping. A view
        // at (100,300) sized 200x50 yields 100, 300, 300, 350 joined by decoded separators. A null
        // or non-VISIBLE view gives an empty string.
        if (view == null || view.getVisibility() != View.VISIBLE ) return "";

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return left + StringDecryptor.decryptToString(new byte[]{},226) + top + StringDecryptor.decryptToString(new byte[]{},14) + right + StringDecryptor.decryptToString(new byte[]{},30) + bottom;
    }

    /**
     * Returns the smallest height along the chain: a view of 500 inside parents of 300 and 1000
     * gives 300. Only the view's own visibility is checked.
     */
    public static int getEffectiveHeight(View view) {
        if (view == null) return -1;
        if (view.getVisibility() != View.VISIBLE) return -1;
        int ret = -1;
        try {
            ret = view.getHeight();
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                ret = Math.min(ret, viewParent.getHeight());
                parent = viewParent.getParent();
            }
        } catch (Throwable e) {
            ret = -1;
            VADLog.e(ByteDecoder.decode(new byte[]{},224), StringDecryptor.decryptToString(new byte[]{},190) + e.getMessage());
        }
        return ret;
    }

    public static String getViewHierarchyString(View view) {
        if (view == null) return "";
        StringBuilder rect = new StringBuilder();
        rect.append(getScaleString(view));
        ViewParent parent = view.getParent();
        int count = 1;
        // count starts at 1 for the view itself, so the string holds at most 8 levels: the view
        // plus up to 7 ancestors.
        int depth = 8;
        while (parent instanceof ViewGroup && count < depth) {
            ViewGroup viewParent = (ViewGroup) parent;
            rect.append(ByteDecoder.decode(new byte[]{},9)).append(getScaleString(viewParent));
            parent = viewParent.getParent();
            count += 1;
        }
        return rect.toString();
    }

    /**
     * Same as getEffectiveHeight but for widths: the smallest width along the chain, -1 for a null
     * or non-VISIBLE view, or on error.
     */
    public static int getEffectiveWidth(View view) {
        if (view == null) return -1;
        if (view.getVisibility() != View.VISIBLE) return -1;
        int ret = -1;
        try {
            ret = view.getWidth();
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                ret = Math.min(ret, viewParent.getWidth());
                parent = viewParent.getParent();
            }
        } catch (Throwable e) {
            ret = -1;
            VADLog.e(StringDecryptor.decryptToString(new byte[]{},86), ByteDecoder.decode(new byte[]{},101) + e.getMessage());
        }
        return ret;
    }

    /**
     * A null view gives GONE and a hidden view gives its own value. Otherwise the value of the
     * nearest non-VISIBLE ancestor is returned: a VISIBLE view under an INVISIBLE parent inside a
     * GONE grandparent gives INVISIBLE.
     */
    public static int getEffectiveVisibility(View view) {
        int ret;
        if (view == null) {
            ret = View.GONE;
        } else if (view.getVisibility() != View.VISIBLE) {
            ret = view.getVisibility();
        } else {
            ret = View.VISIBLE;
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                if (viewParent.getVisibility() != View.VISIBLE) {
                    ret = viewParent.getVisibility();
                    break;
                }
                parent = viewParent.getParent();
            }
        }
        return ret;
    }

}
