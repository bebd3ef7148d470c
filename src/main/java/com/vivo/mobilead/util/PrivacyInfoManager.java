/*
 * Decides whether the ad code may collect each kind of device data (MAC, IP, app list, phone
 * state, location, storage, OAID and several identifiers) and returns only the values that are
 * permitted. Every decision first branches on GalbeTecHelper's privacy-agreed flag and privacy
 * mode, which together select one of four value/mask integer pairs. A set bit in the value int
 * means the policy overrides that key, and the matching mask bit then gives the answer; otherwise
 * a default from defaultController applies. defaultController forwards to the host's
 * VCustomController when one is registered and otherwise uses built-in answers.
 * setCustomController reloads all eight policy ints from AdConfigManager, and the set*Policy
 * methods update and persist one pair each.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class PrivacyInfoManager {

    /**
     * This pair is read when privacy is agreed and the mode is 1; key k maps to bit k-1. With
     * value 0 no key is overridden, so the caller's defaults decide everything.
     */
    private volatile int ipMaskPrimary = 3899;
    private volatile int ipValuePrimary = 0;

    /**
     * This pair is read when privacy is not agreed and the mode is 1.
     */
    private volatile int locationMaskPrimary = 3347;
    private volatile int locationValuePrimary = 0;

    /**
     * This pair is read when privacy is agreed and the mode is anything other than 1.
     */
    private volatile int appListMaskPrimary = 3899;
    private volatile int appListValuePrimary = 0;

    /**
     * Host-supplied controller, null until setCustomController stores one; while it is null, every
     * defaultController method returns its own built-in answer.
     */
    private VCustomController customController;

    /**
     * This pair is read when privacy is not agreed and the mode is not 1.
     */
    private volatile int phoneStateMask = 3355;
    private volatile int phoneStateValue = 0;
    
    /**
     * Fallback controller used by every check in this class. Each override asks the custom
     * controller first and swallows any exception it throws, then returns a built-in default.
     * Location and Android ID follow the privacy-agreed flag. MAC, app list and IMSI default to
     * false. Storage, phone state and personal recommendation default to true. IP is allowed
     * unless the privacy mode is 1. Location, IMEI and OAID fall back to VCustomController's own
     * implementations.
     */
    private VCustomController defaultController = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseLocation();
                }
            } catch (Exception e) {
                // ignore
            }
            return GalbeTecHelper.from().isPrivacyAgreed();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).getLocation();
                }
            } catch (Exception e) {
                // ignore
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseMac();
                }
            } catch (Exception e) {
                // ignore
            }
            return false;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseWriteExternal();
                }
            } catch (Exception e) {
                // ignore
            }
            return true;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUsePhoneState();
                }
            } catch (Exception e) {
                // ignore
            }
            return true;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseIp();
                }
            } catch (Exception e) {
                // ignore
            }
             return GalbeTecHelper.from().getPrivacyMode() != 1;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseAndroidId();
                }
            } catch (Exception e) {
                // ignore
            }
            return GalbeTecHelper.from().isPrivacyAgreed();
        }

        @Override
        public String getImei() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).getImei();
                }
            } catch (Exception e) {
                // ignore
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseApplist();
                }
            } catch (Exception e) {
                // ignore
            }
            return false;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanPersonalRecommend();
                }
            } catch (Exception e) {
                // ignore
            }
            return true;
        }

        @Override
        public String getOaid() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).getOaid();
                }
            } catch (Exception e) {
                // ignore
            }
            return super.getOaid();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (getController(PrivacyInfoManager.this) != null) {
                    return getController(PrivacyInfoManager.this).isCanUseImsi();
                }
            } catch (Exception e) {
                // ignore
            }
            return false;
        }
    };


    /**
     * Lazily created singleton; the volatile field plus the second null check inside the lock
     * ensure that concurrent first calls create one instance.
     */
    private static volatile PrivacyInfoManager instance;

    private PrivacyInfoManager() {
    }

    public static PrivacyInfoManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyInfoManager.class) {
                if (instance == null) {
                    instance = new PrivacyInfoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Both checks must pass; because && short-circuits, canUseMac is not evaluated when canUseIp
     * returns false.
     */
    public boolean canUseIpAndMac() {
        return canUseIp() && canUseMac();
    }

    /**
     * All four defaults are the same controller answer, so the branch in checkPermission only
     * changes which value/mask pair is read, not the fallback. Key 1 is bit 0 of the policy ints.
     */
    public boolean canUseMac() {
        return checkPermission(
                1,
                defaultController.isCanUseMac(),
                defaultController.isCanUseMac(),
                defaultController.isCanUseMac(),
                defaultController.isCanUseMac()
        );
    }

    public boolean canUseIp() {
        return checkPermission(
                2,
                defaultController.isCanUseIp(),
                defaultController.isCanUseIp(),
                defaultController.isCanUseIp(),
                defaultController.isCanUseIp()
        );
    }

    public boolean canUseAppList() {
        return checkPermission(
                3,
                defaultController.isCanUseApplist(),
                defaultController.isCanUseApplist(),
                defaultController.isCanUseApplist(),
                defaultController.isCanUseApplist()
        );
    }

    public boolean canUsePhoneState() {
        return checkPermission(
                4,
                defaultController.isCanUsePhoneState(),
                defaultController.isCanUsePhoneState(),
                defaultController.isCanUsePhoneState(),
                defaultController.isCanUsePhoneState()
        );
    }

    /**
     * Storage uses key 6 and location key 5; the same four-identical-defaults pattern as the other
     * checks.
     */
    public boolean canUseWriteExternal() {
        return checkPermission(
                6,
                defaultController.isCanUseWriteExternal(),
                defaultController.isCanUseWriteExternal(),
                defaultController.isCanUseWriteExternal(),
                defaultController.isCanUseWriteExternal()
        );
    }

    public boolean canUseLocation() {
        return checkPermission(
                5,
                defaultController.isCanUseLocation(),
                defaultController.isCanUseLocation(),
                defaultController.isCanUseLocation(),
                defaultController.isCanUseLocation()
        );
    }

    /**
     * Bypasses the bit policies entirely: only the custom controller, or the default true,
     * decides.
     */
    public boolean canPersonalRecommend() {
        return defaultController.isCanPersonalRecommend();
    }

    /**
     * Pushes the current app-list decision into GdtSdkManager when AdSdkDetector reports that SDK
     * as loaded. It clears ParamUtil's cache when the dual SDK is detected.
     */
    public void applyDataPolicy() {
        if (AdSdkDetector.isGdtSdkLoaded()) {
            GdtSdkManager.setAppInstallCollectEnabled(canUseAppList());
        }
        if (AdSdkDetector.isTtDualSdkPresent()) {
            ParamUtil.clearCache();
        }
    }
    
    /**
     * Returns null when no controller is registered; defaultController reads the field through
     * this accessor.
     */
    public static VCustomController getController(PrivacyInfoManager mgr) {
        return mgr.customController;
    }

    /**
     * 是否可以使用OAID
     */
    public boolean canUseOaid(){
        // OAID takes no controller input: all four defaults are true, so it is denied only when
        // the selected pair has value bit 10 set and mask bit 10 clear.
        return checkPermission(10, true, true, true, true);
    }

    /**
     * The first argument becomes the mask and the second the value of the pair read when privacy
     * is agreed and the mode is 1. Both ints are also written to AdConfigManager.
     */
    public void setIpPolicy(int secondaryMask, int primaryValue) {
        ipMaskPrimary = secondaryMask;
        ipValuePrimary = primaryValue;
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 223), secondaryMask);
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 172), primaryValue);
    }

    /**
     * Same as setIpPolicy, for the pair read when privacy is not agreed and the mode is 1.
     */
    public void setLocationPolicy(int secondaryMask, int primaryValue) {
        locationMaskPrimary = secondaryMask;
        locationValuePrimary = primaryValue;
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 94), secondaryMask);
        AdConfigManager.getInstance().putInt(ByteDecoder.decryptToString(new byte[]{}, 165), primaryValue);
    }

    /**
     * Same as setIpPolicy, for the pair read when privacy is agreed and the mode is not 1.
     */
    public void setAppListPolicy(int secondaryMask, int primaryValue) {
        appListMaskPrimary = secondaryMask;
        appListValuePrimary = primaryValue;
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 113), secondaryMask);
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 19), primaryValue);
    }

    /**
     * Same as setIpPolicy, for the pair read when privacy is not agreed and the mode is not 1.
     */
    public void setPhoneStatePolicy(int secondaryMask, int primaryValue) {
        phoneStateMask = secondaryMask;
        phoneStateValue = primaryValue;
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 167), secondaryMask);
        AdConfigManager.getInstance().putInt(StringDecryptor.decryptToString(new byte[]{}, 243), primaryValue);
    }

    // The policy pair is chosen by the privacy switch and privacy type; when the value bit
    // is not set, the caller's default applies.
    public boolean checkPermission(int key,
                                   boolean defaultIpTrue,
                                   boolean defaultLocationTrue,
                                   boolean defaultAppListTrue,
                                   boolean defaultPhoneStateTrue) {
        // The defaults map by branch: defaultIpTrue for (agreed, mode 1), defaultAppListTrue for
        // (agreed, other), defaultLocationTrue for (not agreed, mode 1), and defaultPhoneStateTrue
        // for (not agreed, other). Example: agreed, mode 1, key 2, ipValuePrimary 2 (bit 1 set)
        // and ipMaskPrimary 0 returns false whatever the default; with ipValuePrimary 0 it returns
        // defaultIpTrue.
        if (GalbeTecHelper.from().isPrivacyAgreed()) {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                return isBitSet(ipValuePrimary, key) ? isBitSet(ipMaskPrimary, key) : defaultIpTrue;
            } else {
                return isBitSet(appListValuePrimary, key) ? isBitSet(appListMaskPrimary, key) : defaultAppListTrue;
            }
        } else {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                return isBitSet(locationValuePrimary, key) ? isBitSet(locationMaskPrimary, key) : defaultLocationTrue;
            } else {
                return isBitSet(phoneStateValue, key) ? isBitSet(phoneStateMask, key) : defaultPhoneStateTrue;
            }
        }
    }

    /**
     * Key -101 is read at bit position 10, the same bit as OAID's key, so getNumericId follows the
     * same policy bits as getOaidValue.
     */
    private boolean isBitSet(int value, int index) {
        if (index == -101) {
            index = 10;
        }
        return extractBit(value, index) != 0;
    }

    // Bit positions are 1-based.
    private int extractBit(int value, int position) {
        // Example: value 6 (binary 110) at position 2 gives 6>>1 = 3, and 3&1 = 1; at position 1
        // it gives 6&1 = 0. Position 0 would shift by -1, which Java reduces to a shift of 31.
        return (value >> (position - 1)) & 0x01;
    }

    /**
     * Same decision as checkPermission, but it yields a string. When allowed, it returns the live
     * value from getDeviceValue; otherwise it returns defaultValue. The value bit decides whether
     * the mask bit or defaultAllow settles the question.
     */
    private String pickValue(int valueMask, int requiredMask, int index, String defaultValue, boolean defaultAllow) {
        if (isBitSet(valueMask, index)) {
            return isBitSet(requiredMask, index) ? getDeviceValue(index) : defaultValue;
        } else {
            return defaultAllow ? getDeviceValue(index) : defaultValue;
        }
    }

    /**
     * Android ID uses key 9 and returns an empty string when denied.
     */
    public String getAndroidId() {
        return resolveValue(9, "", defaultController.isCanUseAndroidId(), defaultController.isCanUseAndroidId(), defaultController.isCanUseAndroidId(), defaultController.isCanUseAndroidId());
    }

    public String getMacValue() {
        return resolveValue(1, "", defaultController.isCanUseMac(), defaultController.isCanUseMac(), defaultController.isCanUseMac(), defaultController.isCanUseMac());
    }

    public String getOaidValue() {
        return resolveValue(10, "", true, true, true, true);
    }

    public String getDeviceModelValue() {
        // The second default is false, so with privacy not agreed and mode 1 the model is withheld
        // unless that pair sets both value and mask bit 10 (key 11).
        return resolveValue(11, "", true, false, true, true);
    }

    /**
     * When denied, this returns "-1". Key -101 uses bit 10 in isBitSet but has its own case in
     * getDeviceValue.
     */
    public String getNumericId() {
        return resolveValue(-101, String.valueOf(-1), true, true, true, true);
    }

    public String getSerialValue() {
        return resolveValue(14, "", true, true, true, true);
    }

    public String getSecondaryIdValue() {
        return resolveValue(13, "", true, true, true, true);
    }

    public String getBrandValue() {
        return resolveValue(12, "", true, true, true, true);
    }

    /**
     * Same four-way selection as checkPermission. defaultAllow1 is used for (agreed, mode 1),
     * defaultAllow2 for (not agreed, mode 1), defaultAllow3 for (agreed, other) and defaultAllow4
     * for (not agreed, other).
     */
    private String resolveValue(int index, String defaultValue, boolean defaultAllow1, boolean defaultAllow2, boolean defaultAllow3, boolean defaultAllow4) {
        if (GalbeTecHelper.from().isPrivacyAgreed()) {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                return pickValue(ipValuePrimary, ipMaskPrimary, index, defaultValue, defaultAllow1);
            } else {
                return pickValue(appListValuePrimary, appListMaskPrimary, index, defaultValue, defaultAllow3);
            }
        } else {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                return pickValue(locationValuePrimary, locationMaskPrimary, index, defaultValue, defaultAllow2);
            } else {
                return pickValue(phoneStateValue, phoneStateMask, index, defaultValue, defaultAllow4);
            }
        }
    }

    /**
     * Maps a key to a DeviceInfoProvider getter, and unknown keys yield "". Keys 2, 3 and 6 have
     * no case because this class only passes them to checkPermission.
     */
    private String getDeviceValue(int paramIndex) {
        String result;
        switch (paramIndex) {
            case 4:
                result = DeviceInfoProvider.getInstance().getImei();
                break;
            case 1:
                result = DeviceInfoProvider.getInstance().getMacAddress();
                break;
            case 5:
                result = DeviceInfoProvider.getInstance().getLocation();
                break;
            case 9:
                result = DeviceInfoProvider.getInstance().getAndroidId();
                break;
            case 10:
                result = DeviceInfoProvider.getInstance().getOaid();
                // When the provider's OAID is null or empty, this falls back to the
                // defaultController chain: the custom controller, then VCustomController's own
                // getOaid.
                if (TextUtils.isEmpty(result)) {
                    result = defaultController.getOaid();
                }
                break;
            case 11:
                result = DeviceInfoProvider.getInstance().getDeviceModel();
                break;
            case -101:
                result = String.valueOf(DeviceInfoProvider.getInstance().getNumericId());
                break;
            case 12:
                result = DeviceInfoProvider.getInstance().getBrand();
                break;
            case 13:
                result = DeviceInfoProvider.getInstance().getSecondaryId();
                break;
            case 14:
                result = DeviceInfoProvider.getInstance().getSerial();
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Returns 1 when personalized recommendation is allowed, else 0; the policy ints play no part.
     */
    public int getPersonalRecommendFlag() {
        return defaultController.isCanPersonalRecommend() ? 1 : 0;
    }

    /**
     * Read straight from the custom controller with no policy check; returns "" when none is
     * registered.
     */
    public String getImeiFromController() {
        VCustomController vc = customController;
        return vc != null ? vc.getImei() : "";
    }

    /**
     * Formats latitude, then a StringDecryptor separator, then longitude; returns "" when there is
     * no controller or no location.
     */
    public String getLatLng() {
        VCustomController vc = customController;
        if (vc == null) return "";
        VLocation l = vc.getLocation();
        return l != null ? (l.getLat() + StringDecryptor.decryptToString(new byte[]{}, 117) + l.getLng()) : "";
    }

    public String getOaidFromController() {
        VCustomController vc = customController;
        return vc != null ? vc.getOaid() : "";
    }

    /**
     * Three-stage fallback. It starts with the policy-filtered IMEI. If that is empty or equals
     * one decoded constant, it uses AdConfigManager's saved value. If the result is still empty or
     * equals another decoded constant, it uses a third decoded constant.
     */
    public String getSubscriberId() {
        String subscriberId = getImeiOrFallback();
        if (TextUtils.isEmpty(subscriberId) || ByteDecoder.decryptToString(new byte[]{}, 211).equals(subscriberId)) {
            subscriberId = AdConfigManager.getInstance().getSavedValue();
        }
        if (TextUtils.isEmpty(subscriberId)
                || TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 108), subscriberId)) {
            subscriberId = ByteDecoder.decryptToString(new byte[]{}, 1);
        }
        return subscriberId;
    }

    /**
     * Calls each value getter once and discards the results, then runs applyDataPolicy; any
     * lasting effect comes from what those calls do in the providers.
     */
    public void preloadAll() {
        getMacValue();
        getImeiOrFallback();
        getLocationString();
        getAndroidId();
        getOaidValue();
        getDeviceModelValue();
        getNumericId();
        getSerialValue();
        getSecondaryIdValue();
        getBrandValue();
        applyDataPolicy();
    }

    /**
     * The controller's location, formatted longitude first, serves as the default. So the string
     * comes from DeviceInfoProvider when allowed and from the controller when denied. getLocation2
     * runs even when its result is not used.
     */
    public String getLocationString() {
        VLocation location = getLocation2();
        return resolveValue(5, location != null ? location.getLng() + ByteDecoder.decryptToString(new byte[]{}, 145) + location.getLat() : "", defaultController.isCanUseLocation(), defaultController.isCanUseLocation(), defaultController.isCanUseLocation(), defaultController.isCanUseLocation());
    }

    /**
     * Key 4: returns DeviceInfoProvider's IMEI when phone state is allowed, otherwise the
     * controller's IMEI from getImei2.
     */
    public String getImeiOrFallback() {
        return resolveValue(4, getImei2(), defaultController.isCanUsePhoneState(), defaultController.isCanUsePhoneState(), defaultController.isCanUsePhoneState(), defaultController.isCanUsePhoneState());
    }

    public String getImei2(){
        return defaultController.getImei();
    }

    public VLocation getLocation2() {
        return defaultController.getLocation();
    }

    /**
     * Registers the controller and passes GalbeTecHelper's channel id to DeviceInfoProvider. It
     * then reloads all eight policy ints from AdConfigManager, using the same defaults as the
     * field initializers when nothing is stored. Passing null makes defaultController return its
     * built-in answers.
     */
    public void setCustomController(VCustomController controller) {
        customController = controller;
        DeviceInfoProvider.getInstance().setChannelId(GalbeTecHelper.from().getChannelId());
        ipMaskPrimary = AdConfigManager.getInstance().getInt(ByteDecoder.decryptToString(new byte[]{}, 175), 3899);
        ipValuePrimary = AdConfigManager.getInstance().getInt(ByteDecoder.decryptToString(new byte[]{}, 151), 0);
        locationMaskPrimary = AdConfigManager.getInstance().getInt(StringDecryptor.decryptToString(new byte[]{}, 55), 3347);
        locationValuePrimary = AdConfigManager.getInstance().getInt(ByteDecoder.decryptToString(new byte[]{}, 63), 0);
        appListMaskPrimary = AdConfigManager.getInstance().getInt(StringDecryptor.decryptToString(new byte[]{}, 132), 3899);
        appListValuePrimary = AdConfigManager.getInstance().getInt(StringDecryptor.decryptToString(new byte[]{}, 191), 0);
        phoneStateMask = AdConfigManager.getInstance().getInt(StringDecryptor.decryptToString(new byte[]{}, 127), 3355);
        phoneStateValue = AdConfigManager.getInstance().getInt(StringDecryptor.decryptToString(new byte[]{}, 234), 0);
    }

    /**
     * Returns true once a non-null controller has been set through setCustomController.
     */
    public boolean hasCustomController() {
        return customController != null;
    }

}
