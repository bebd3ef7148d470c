/*
 * Decides which device data items the anti-fraud SDK must skip, starts that SDK, and keeps the
 * server id it returns. Each permission check goes through a delegating controller, then through
 * one of four mask/flag pairs, chosen by privacy agreement and privacy mode. Denied items land in
 * a shared name set that init hands to the SDK options. The mask/flag pairs are read from and
 * written to AdConfigManager preferences, so setters called before init change what init excludes.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.codec.core.StringTable;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

public class AntiFraudManager {
    /**
     * Lazily created single shared instance, returned by getInstance.
     */
    private static AntiFraudManager instance;

    private long smidTime;

    private String smid;
    /**
     * Names of the items the SDK is told not to collect; a set, so adding the same name twice
     * keeps one entry.
     */
    private Set<String> notCollect = new HashSet<>();
    private VCustomController customController;

    public static AntiFraudManager getInstance() {
        if (AntiFraudManager.instance == null) {
            synchronized (PrivacyInfoManager.class) {
                if (AntiFraudManager.instance == null) {
                    AntiFraudManager.instance = new AntiFraudManager();
                }
            }
        }
        return AntiFraudManager.instance;
    }

    /**
     * Four mask/flag pairs, one per combination of privacy agreement and privacy mode; volatile so
     * values written by the setters are seen by threads that later run applyPermission.
     */
    private volatile int maskA = 3899;

    private volatile int flagsA = 0;

    private volatile int maskB = 3347;

    private volatile int flagsB = 0;

    private volatile int maskC = 3899;

    private volatile int flagsC = 0;

    private volatile int maskD = 3355;

    private volatile int flagsD = 0;

    /**
     * Forwards each question to customController when one is set; if it is null or throws, the
     * method falls through to its own default.
     */
    private VCustomController controllerProxy = new VCustomController() {
        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception e) {

            }
            // Without a custom controller, IP use is allowed unless the privacy mode is 1.
            return GalbeTecHelper.from().getPrivacyMode() != 1;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {

            }
            return true;
        }


        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception e) {

            }
            return false;
        }


        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {

            }
            // Location, like Android ID below, defaults to whatever the privacy agreement state
            // is.
            return GalbeTecHelper.from().isPrivacyAgreed();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {

            }
            return super.getLocation();
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {

            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception e) {

            }
            return GalbeTecHelper.from().isPrivacyAgreed();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {

            }
            return true;
        }
    };

    /**
     * Maps a permission number to one or more item names; arg 1 adds three names, and a number
     * outside the listed cases adds nothing.
     */
    private void addNotCollectItem(int args) {
        switch (args) {
            case 1:
                notCollect.add(StringDecryptor.decryptToString(new byte[]{}, 24));
                notCollect.add(StringTable.lookup(new byte[]{}, 82));
                notCollect.add(StringTable.lookup(new byte[]{}, 176));
                break;
            case 6:
                notCollect.add(StringTable.lookup(new byte[]{}, 59));
                break;
            case 2:
                notCollect.add(StringTable.lookup(new byte[]{}, 53));
                break;
            case 9:
                notCollect.add(StringDecryptor.decryptToString(new byte[]{}, 15));
                break;
            case 10:
                notCollect.add(StringTable.lookup(new byte[]{}, 111));
                break;
            case 5:
                notCollect.add(StringDecryptor.decryptToString(new byte[]{}, 131));
                break;
            case 13:
                notCollect.add(StringTable.lookup(new byte[]{}, 217));
                break;
        }
    }

    // Returns bit n (counted from 1) of value.
    private int testBit(int value, int n) {
        // Example: testBit(3899, 2) shifts right by 1 to 1949, which is odd, so it returns 1.
        return (value >> (n - 1)) & 1;
    }

    private boolean isBitSet(int value, int n) {
        return testBit(value, n) != 0 && true;
    }


    /**
     * Runs every permission through applyPermission before the SDK is created. Numbers 10 and 13
     * pass true, so they are excluded only when a flag bit forces a cleared mask bit. The last two
     * names are added every time, whatever the permissions.
     */
    private void applyPermissions() {
        applyPermission(1, controllerProxy.isCanUseMac());
        applyPermission(2, controllerProxy.isCanUseIp());
        applyPermission(10, true);
        applyPermission(9, controllerProxy.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, controllerProxy.isCanUseLocation());
        applyPermission(6, controllerProxy.isCanUseWriteExternal());
        notCollect.add(StringDecryptor.decryptToString(new byte[]{}, 98));
        notCollect.add(StringDecryptor.decryptToString(new byte[]{}, 64));
    }

    // A set bit in the flags lets the matching mask bit decide; otherwise the local permission decides.
    public void applyPermission(int arg, boolean isGranted) {
        boolean permissionResult;
        // Agreed with mode 1 uses pair A, agreed otherwise C, not agreed with mode 1 B, not agreed
        // otherwise D. Example: with flagsA = 256 (bit 9 set), arg 9 reads maskA 3899 >> 8 = 15,
        // bit 1, so the result is true even when isGranted is false.
        if (GalbeTecHelper.from().isPrivacyAgreed()) {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                permissionResult = isBitSet(flagsA, arg) ? isBitSet(maskA, arg) : isGranted;
            } else {
                permissionResult = isBitSet(flagsC, arg) ? isBitSet(maskC, arg) : isGranted;
            }
        } else {
            if (GalbeTecHelper.from().getPrivacyMode() == 1) {
                permissionResult = isBitSet(flagsB, arg) ? isBitSet(maskB, arg) : isGranted;
            } else {
                permissionResult = isBitSet(flagsD, arg) ? isBitSet(maskD, arg) : isGranted;

            }
        }
        // Only a denied result records the item; granted items add nothing to the set.
        if (!permissionResult)
            addNotCollectItem(arg);
    }

    public void init(Application application) {
        // Clearing first keeps names from an earlier init from carrying over when the permissions
        // have since changed.
        notCollect.clear();
        applyPermissions();

        VivoAntiFraud.VivoOption options = new VivoAntiFraud.VivoOption();
        options.setOrganization(StringDecryptor.decryptToString(new byte[]{}, 237));
        options.setAppId(StringTable.lookup(new byte[]{}, 95));
        options.setPublicKey(StringTable.lookup(new byte[]{}, 97));
        options.setUrl(StringDecryptor.decryptToString(new byte[]{}, 95));
        options.setConfUrl(StringTable.lookup(new byte[]{}, 140));
        // The set must already be filled by applyPermissions at this point, since it is passed to
        // the options here.
        options.setNotCollect(notCollect);
        boolean createSuccess = VivoAntiFraud.create(application, options);
        VADLog.d(StringTable.lookup(new byte[]{}, 161), StringTable.lookup(new byte[]{}, 186) + createSuccess);
        // smid stays null and smidTime stays 0 until the first successful callback; each later
        // success replaces both.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
                smid = s;
                smidTime = System.currentTimeMillis();
            }

            @Override
            public void onError(int i) {

            }
        });
    }


    /**
     * Besides storing the controller, reloads all eight mask/flag values from preferences, with
     * the same defaults as the field initializers when a key is absent.
     */
    public void setCustomController(VCustomController controller) {
        this.customController = controller;

        maskA = AdConfigManager.getPreferences().getInt(StringDecryptor.decryptToString(new byte[]{}, 139), 3899);
        flagsA = AdConfigManager.getPreferences().getInt(StringDecryptor.decryptToString(new byte[]{}, 78), 0);
        maskB = AdConfigManager.getPreferences().getInt(StringTable.lookup(new byte[]{}, 101), 3347);
        flagsB = AdConfigManager.getPreferences().getInt(StringDecryptor.decryptToString(new byte[]{}, 172), 0);
        maskC = AdConfigManager.getPreferences().getInt(StringDecryptor.decryptToString(new byte[]{}, 101), 3899);
        flagsC = AdConfigManager.getPreferences().getInt(StringTable.lookup(new byte[]{}, 51), 0);
        maskD = AdConfigManager.getPreferences().getInt(StringDecryptor.decryptToString(new byte[]{}, 13), 3355);
        flagsD = AdConfigManager.getPreferences().getInt(StringTable.lookup(new byte[]{}, 65), 0);
    }

    /**
     * May return null if the SDK has not yet reported an id.
     */
    public String getSmid() {
        return smid;
    }

    /**
     * Updates memory and preferences together; the new values only affect notCollect on the next
     * init, because applyPermission runs only there.
     */
    public void setMaskAndFlagsA(int mask, int flags) {
        maskA = mask;
        flagsA = flags;
        AdConfigManager.getPreferences().putInt(StringDecryptor.decryptToString(new byte[]{}, 192), mask);
        AdConfigManager.getPreferences().putInt(StringDecryptor.decryptToString(new byte[]{}, 54), flags);
    }

    /**
     * Milliseconds since the epoch at the last successful id callback, or 0 if none has arrived.
     */
    public long getSmidTime() {
        return smidTime;
    }

    /**
     * Same pattern as setMaskAndFlagsA, for the pair used when privacy is not agreed and the mode
     * is 1.
     */
    public void setMaskAndFlagsB(int mask, int flags) {
        maskB = mask;
        flagsB = flags;
        AdConfigManager.getPreferences().putInt(StringTable.lookup(new byte[]{}, 83), mask);
        AdConfigManager.getPreferences().putInt(StringTable.lookup(new byte[]{}, 107), flags);
    }

    /**
     * Pair used when privacy is agreed and the mode is not 1.
     */
    public void setMaskAndFlagsC(int mask, int flags) {
        maskC = mask;
        flagsC = flags;
        AdConfigManager.getPreferences().putInt(StringDecryptor.decryptToString(new byte[]{}, 185), mask);
        AdConfigManager.getPreferences().putInt(StringDecryptor.decryptToString(new byte[]{}, 65), flags);
    }

    /**
     * Pair used when privacy is not agreed and the mode is not 1.
     */
    public void setMaskAndFlagsD(int mask, int flags) {
        this.maskD = mask;
        this.flagsD = flags;
        AdConfigManager.getPreferences().putInt(StringTable.lookup(new byte[]{}, 33), mask);
        AdConfigManager.getPreferences().putInt(StringTable.lookup(new byte[]{}, 241), flags);
    }
}
