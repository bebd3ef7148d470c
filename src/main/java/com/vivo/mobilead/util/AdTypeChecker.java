/*
 * Decides, per display area, whether a 1-based bit is set in the extra-flag bitmask of an ad's
 * policy. The area code comes from a view's Integer tag or an AdModel's area. Codes 1, 3, 7 and 8
 * pick their bit, and any other code yields false. When there is no ad or no policy, most checks
 * fall back to true. Type 7 with certain styles and type 8 with style 2 fall back to false
 * instead.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

import android.view.View;

public class AdTypeChecker {
    public static boolean hasBit(int value, int position) {
        // Positions below 1 are rejected rather than shifted by a negative amount.
        if (position < 1) {
            return false;
        }
        return testBit(value, position) != 0;
    }

    // Returns the bit at the given 1-based position.
    private static int testBit(int value, int position) {
        // The bitmask in binary and the position are logged before every test.
        VADLog.d(StringDecryptor.decryptToString(new byte[0], 27), Integer.toBinaryString(value) + StringDecryptor.decryptToString(new byte[0], 159) + position);
        // For example, value 0b1010 at position 2 shifts right by 1 to 0b101, and 0b101 & 1 gives
        // 1. Java takes int shift distances mod 32, so position 33 reads the same bit as position
        // 1.
        return (value >> (position - 1)) & 1;
    }

    public static boolean isViewBlocked(View view, AdInfo adInfo) {
        // A null view, a non-Integer tag or an unlisted tag value gives false. For the listed
        // areas, the result is the negation of the area check.
        if (view != null && (view.getTag() instanceof Integer)) {
            int intValue = ((Integer) view.getTag()).intValue();
            boolean blocked;
            if (intValue == 8) {
                blocked = isType8Blocked(adInfo);
            } else if (intValue == 7) {
                blocked = isType7Blocked(adInfo);
            } else if (intValue == 1) {
                blocked = isType1Blocked(adInfo);
            } else {
                if (intValue != 3) {
                    return false;
                }
                blocked = isType3Blocked(adInfo);
            }
            // With a policy present, true here means the area's bit is clear.
            return !blocked;
        }
        return false;
    }

    public static boolean isModelViewBlocked(AdModel adModel, AdInfo adInfo) {
        boolean isType3Blocked;
        // This mirrors isViewBlocked, but the area comes from the model, and a null model gives
        // false.
        if (adModel != null) {
            int type = adModel.getArea();
            if (type == 8) {
                isType3Blocked = isType8Blocked(adInfo);
            } else if (type == 7) {
                isType3Blocked = isType7Blocked(adInfo);
            } else if (type == 1) {
                isType3Blocked = isType1Blocked(adInfo);
            } else {
                if (type != 3) {
                    return false;
                }
                isType3Blocked = isType3Blocked(adInfo);
            }
            return !isType3Blocked;
        }
        return false;
    }

    public static boolean isType3Blocked(AdInfo adInfo) {
        return isBlockedForType(adInfo, 3);
    }

    public static boolean isType15Blocked(AdInfo adInfo) {
        return isBlockedForType(adInfo, 15);
    }

    public static boolean isType1Blocked(AdInfo adInfo) {
        return isBlockedForType(adInfo, 1);
    }

    public static boolean isType7Blocked(AdInfo adInfo) {
        if (adInfo != null) {
            // Style 4 with a video config, or style 9, treats a missing policy as false. All other
            // styles use the default of true.
            boolean hasBrandStyle = adInfo.getAdStyle() == 4 && adInfo.getVideoConfig() != null;
            boolean isStyle9 = adInfo.getAdStyle() == 9;
            if (hasBrandStyle || isStyle9) {
                return isBlockedWithDefault(adInfo, 7, false);
            }
        }
        return isBlockedForType(adInfo, 7);
    }

    public static boolean isType8Blocked(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdStyle() == 2) {
            return isBlockedWithDefault(adInfo, 8, false);
        }
        return isBlockedForType(adInfo, 8);
    }

    /**
     * Lets callers test any bit with a false default when the ad or its policy is missing.
     */
    public static boolean isBlockedNoDefault(AdInfo adInfo, int bit) {
        return isBlockedWithDefault(adInfo, bit, false);
    }

    private static boolean isBlockedForType(AdInfo adInfo, int bit) {
        return isBlockedWithDefault(adInfo, bit, true);
    }

    /**
     * A null ad or null policy yields defaultValue. Otherwise the bit alone decides, whatever the
     * default.
     */
    private static boolean isBlockedWithDefault(AdInfo adInfo, int bit, boolean defaultValue) {
        if (adInfo != null) {
            AdConfig adConfig = adInfo.getPolicy();
            if (adConfig != null) {
                return hasBit(adConfig.getExtraFlag(), bit);
            }
            return defaultValue;
        }
        return defaultValue;
    }
}
