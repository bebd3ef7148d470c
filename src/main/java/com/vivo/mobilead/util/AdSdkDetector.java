/*
 * Reports whether TT, GDT or KS ad SDK classes can be loaded and whether the SDK config enables
 * them. Most checks work in three stages: a private runtime gate looks up a marker class and runs
 * that platform's version check, then one or two more classes are looked up with Class.forName,
 * and finally the config from GalbeTecHelper must report both the platform flag and isThird. The
 * isSdkPairAbsent methods instead need one class present and another missing. The switch methods
 * map an int ad type to one of these checks, and unknown types give false.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.decode.impl.StringDecoder;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.sdkversion.GdtVersionCheck;
import com.vivo.mobilead.util.sdkversion.KsVersionCheck;
import com.vivo.mobilead.util.sdkversion.TtVersionCheck;

/**
 * 检测各个平台SDK是否存在
 */
public class AdSdkDetector {

    /**
     * 检测 TT 平台 SDK 是否加载
     */
    public static boolean isTtSdkPresent() {
        // The runtime gate runs first, so when it fails there is no further class lookup and no
        // config read.
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            // One-argument Class.forName also initialises the class it finds. Only
            // ClassNotFoundException is caught here, so an exception from GalbeTecHelper or the
            // config call reaches the caller.
            Class.forName(ByteDecoder.decode(new byte[]{}, 1));
            // Because of short-circuit &&, isThird is read only when isTt is true, and each read
            // calls GalbeTecHelper.from() again.
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检测 GDT 平台 SDK 是否加载
     */
    public static boolean isGdtSdkPresent() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            // Same shape as the TT check, but the class name comes from StringDecoder rather than
            // ByteDecoder and the config flag is isGdt.
            Class.forName(StringDecoder.decode(new byte[]{}, 95));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检测 KS 运行时类是否存在且版本检查通过
     */
    private static boolean isKsRuntimeReady() {
        try {
            // Unlike the public checks, this catches every Exception, so a failure while decoding
            // or inside the version check also gives false. Errors such as class-initialisation
            // failures are not caught.
            Class.forName(ByteDecoder.decode(new byte[]{},
                216));
            // The version check runs only after the marker class has been found, so it never runs
            // when that class is missing.
            return KsVersionCheck.isVersionMatched();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 检测 TT 运行时类是否存在且版本检查通过
     */
    private static boolean isTtRuntimeReady() {
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 72));
            return TtVersionCheck.isVersionMatched();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 检测 GDT 运行时类是否存在且版本检查通过
     */
    private static boolean isGdtRuntimeReady() {
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 2));
            return GdtVersionCheck.isVersionMatched();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * This is a single lookup with no runtime gate, version check or config flags, so it can
     * return true even when every platform check returns false.
     */
    public static boolean isSdkClassLoadable() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 113));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * TT 可选：运行时检测指定广告类型的 SDK 是否可用。
     *
     * @param adType 广告类型
     * @return true 如果该类型 SDK 可用
     */
    public static boolean isTtAdTypeAvailable(int adType) {
        // Each branch already includes the TT runtime gate and the config flags. For example,
        // adType 51 runs isTtSdkPresentY, while 4 or 0 falls to default and gives false without
        // loading anything.
        switch (adType) {
            case 1:
                return isTtSdkPresent();
            case 2:
                return isTtSdkPresentU();
            case 3:
                return isTtSdkPresentW();
            case 5:
                return isTtSdkPresentX();
            case 9:
                return isTtSdkPresentZ();
            case 51:
                return isTtSdkPresentY();
            default:
                return false;
        }
    }

    /**
     * GDT 可选：运行时检测指定广告类型的 SDK 是否可用。
     *
     * @param adType 广告类型
     * @return true 如果该类型 SDK 可用
     */
    public static boolean isGdtAdTypeAvailable(int adType) {
        // The method names do not follow the type codes: type 2 uses isGdtSdkPresent and type 3
        // uses isGdtSdkReady. Every branch still passes through isGdtRuntimeReady.
        switch (adType) {
            case 1: return isGdtSdkPresentG();
            case 2: return isGdtSdkPresent();
            case 3: return isGdtSdkReady();
            case 5: return isGdtDualSdkPresent();
            case 9: return isGdtSdkPresentF();
            case 51: return isGdtPairSdkPresent();
            default: return false;
        }
    }

    /**
     * 第一个类存在且第二个类不存在时返回 true
     */
    public static boolean isSdkPairAbsent() {
        try {
            // If the first class is missing, the method returns false at once and the second
            // lookup never runs.
            Class.forName(StringDecoder.decode(new byte[]{}, 47));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            // Finding the second class is what makes the result false. Only its absence, signalled
            // by ClassNotFoundException, yields true.
            Class.forName(StringDecoder.decode(new byte[]{}, 37));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Same rule as isSdkPairAbsent with other decode arguments: true only when the first class
     * loads and the second does not.
     */
    public static boolean isSdkPairAbsentJ() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 220));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 32));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Same present-then-absent rule, with both names decoded by ByteDecoder instead of
     * StringDecoder.
     */
    public static boolean isSdkPairAbsentM() {
        try {
            Class.forName(ByteDecoder.decode(new byte[]{},
                239));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{},
                42));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * The KS checks pass through isKsRuntimeReady and then need one more class plus both isKs and
     * isThird. The Q, R, S and T variants below differ only in the decoder and argument used for
     * that class.
     */
    public static boolean isKsSdkPresent() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 132));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses the same ByteDecoder argument, 98, as the first lookup in isKsDualSdkPresent.
     */
    public static boolean isKsSdkPresentQ() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 98));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Differs from isKsSdkPresent only in the decode argument.
     */
    public static boolean isKsSdkPresentR() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 106));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same pattern, with the class name from ByteDecoder.
     */
    public static boolean isKsSdkPresentS() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{},
                213));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same pattern, with StringDecoder and a different argument.
     */
    public static boolean isKsSdkPresentT() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 253));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both classes must load, and a failed first lookup skips the second. Since the first lookup
     * matches isKsSdkPresentQ, this returns true only in cases where that method would also return
     * true.
     */
    public static boolean isKsDualSdkPresent() {
        if (!isKsRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 98));
            Class.forName(ByteDecoder.decode(new byte[]{}, 220));
            return GalbeTecHelper.from().getSdkConfig().isKs() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * isTtAdTypeAvailable reaches this variant for type 51, Z for type 9, U for type 2 and X for
     * type 5.
     */
    public static boolean isTtSdkPresentY() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 64));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkPresentZ() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 28));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs two extra classes after the gate, and a missing first class skips the second lookup.
     */
    public static boolean isTtDualSdkPresent() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{},
                60));
            Class.forName(ByteDecoder.decode(new byte[]{}, 255));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkPresentU() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 99));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reached for TT type 3 and needs both StringDecoder classes. A failure at either lookup gives
     * false.
     */
    public static boolean isTtSdkPresentW() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 4));
            Class.forName(StringDecoder.decode(new byte[]{}, 173));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkPresentX() {
        if (!isTtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 122));
            return GalbeTecHelper.from().getSdkConfig().isTt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same gate, single lookup and isGdt/isThird test as isGdtSdkPresent, differing only in the
     * decode argument.
     */
    public static boolean isGdtSdkLoaded() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 54));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by isGdtAdTypeAvailable for type 3.
     */
    public static boolean isGdtSdkReady() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 118));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen for type 9 by both isGdtAdTypeAvailable and isMixedAdTypeAvailable.
     */
    public static boolean isGdtSdkPresentF() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 161));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen for type 1 by both switch methods.
     */
    public static boolean isGdtSdkPresentG() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 35));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Used for type 5 and needs both ByteDecoder classes after the GDT gate.
     */
    public static boolean isGdtDualSdkPresent() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 246));
            Class.forName(ByteDecoder.decode(new byte[]{}, 120));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Used for type 51. It mixes one ByteDecoder name and one StringDecoder name, and both must
     * load.
     */
    public static boolean isGdtPairSdkPresent() {
        if (!isGdtRuntimeReady()) {
            return false;
        }
        try {
            Class.forName(ByteDecoder.decode(new byte[]{}, 30));
            Class.forName(StringDecoder.decode(new byte[]{}, 33));
            return GalbeTecHelper.from().getSdkConfig().isGdt() && GalbeTecHelper.from().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断指定广告类型对应的 SDK 是否可用，类型 3 使用 KS 检测，其余使用 GDT 检测。
     *
     * @param adType 广告类型
     * @return true 表示对应 SDK 可用
     */
    public static boolean isMixedAdTypeAvailable(int adType) {
        // This matches isGdtAdTypeAvailable except for type 3. For example, adType 3 calls
        // isKsSdkPresent, so its result depends on isKsRuntimeReady and isKs rather than on any
        // GDT check.
        switch (adType) {
            case 1:   return isGdtSdkPresentG();
            case 2:   return isGdtSdkPresent();
            case 3:   return isKsSdkPresent();
            case 5:   return isGdtDualSdkPresent();
            case 9:   return isGdtSdkPresentF();
            case 51:  return isGdtPairSdkPresent();
            default:  return false;
        }
    }
}
