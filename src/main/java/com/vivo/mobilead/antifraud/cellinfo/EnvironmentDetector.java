/*
 * Builds a compact device-environment signature by running a fixed series of checks. Each check
 * yields a boolean, which flagToString turns into one of two decoded tokens, and the tokens are
 * appended in a fixed order so that each position in the result stands for one check. The checks
 * probe the file system for listed paths, scan a decoded file path for keywords, compare
 * caller-supplied strings against decoded constants or a name list, and compare Build fields
 * against decoded values. The helper checks catch their own exceptions and report false instead of
 * throwing.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;

import com.vivo.mobilead.antifraud.log.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 检测设备是否Root、挂载异常、Xposed、是否模拟器环境
 */
public final class EnvironmentDetector {

    private static final String[] rootDirs = {};

    private static final String[] mountKeywords = {};

    private static final String[] suBinaryPaths = {};

    private static final String[] emulatorNames = {};

    private static String cache = "";

    /**
     * Appends seven flags in this order: root dirs, mount keyword, su binary, Xposed, emulator
     * name, Build-field match, then generic hint. Whatever reads the signature depends on this
     * order, so reordering or inserting a check shifts the meaning of every later position. The
     * Build-field group uses short-circuit OR and stops at the first field that matches.
     */
    public static String buildDeviceSignature(String gsfLower, String integrityHint) {
        StringBuilder sb = new StringBuilder();
        sb.append(flagToString(hasRootDirs())).append(flagToString(hasMountKeyword())).append(flagToString(hasSuBinary()))
                .append(flagToString(isXposedBridgeExist())).append(flagToString(isEmulatorName(gsfLower)))
                .append(flagToString(ByteDecoder.decode(new byte[]{}, 64).equals(Build.BOARD)
                        || ByteDecoder.decode(new byte[]{}, 73).equals(Build.BOOTLOADER)
                        || ByteDecoder.decode(new byte[]{}, 27).equals(Build.BRAND)
                        || StringDecryptor.decryptToString(new byte[]{}, 133).equals(Build.DEVICE)
                        || StringDecryptor.decryptToString(new byte[]{}, 222).equals(Build.MODEL)
                        || StringDecryptor.decryptToString(new byte[]{}, 59).equals(Build.PRODUCT)
                        || ByteDecoder.decode(new byte[]{}, 81).equals(Build.HARDWARE)))
                .append(flagToString(isGenericName(integrityHint)));
        return sb.toString();
    }

    /**
     * Each check's slot in the signature holds one of these two decoded tokens, chosen by the
     * flag.
     */
    private static String flagToString(boolean flag) {
        if (flag) {
            return ByteDecoder.decode(new byte[]{}, 44);
        } else {
            return ByteDecoder.decode(new byte[]{}, 22);
        }
    }


    /**
     * Stops at the first listed path that exists. Any exception during the scan, such as a
     * security error from exists, is swallowed and reported as false.
     */
    private static boolean hasRootDirs() {
        try {
            for (String rootDir : rootDirs) {
                File file = new File(rootDir);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses an exact, case-insensitive comparison. A null argument makes equalsIgnoreCase return
     * false rather than throw.
     */
    private static boolean isEmulatorName(String local) {
        try {
            for (String emulatorName : emulatorNames) {
                if (emulatorName.equalsIgnoreCase(local)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Like hasRootDirs, this returns true on the first path found and false on any exception.
     */
    private static boolean hasSuBinary() {
        try {
            for (String binaryPath : suBinaryPaths) {
                File file = new File(binaryPath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Checks existence and readability first, so an absent or unreadable file returns false
     * without opening a stream. The outer catch takes Throwable, so errors are also reported as
     * false.
     */
    private static boolean hasMountKeyword() {
        try {
            File mountFile = new File(StringDecryptor.decryptToString(new byte[]{}, 190));
            if (mountFile.exists() && mountFile.canRead()) {
                byte[] mountData = new byte[1024];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(mountFile);
                    ByteArrayOutputStream mountBytes = new ByteArrayOutputStream();
                    // Reads the whole file into memory in 1024-byte chunks until read returns -1,
                    // so the keyword search sees the complete contents.
                    for (int n; (n = fis.read(mountData)) != -1; ) {
                        mountBytes.write(mountData, 0, n);
                    }
                    // Decodes the bytes with the platform default charset before the plain
                    // substring search.
                    String mountContent = mountBytes.toString();
                    for (String keyword : mountKeywords) {
                        if (mountContent.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every path, including an early return on a keyword match, so the
                    // stream is always released.
                    FileUtil.closeQuietly(fis);
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    private static boolean isXposedBridgeExist() {
        return false;
    }

    /**
     * A null hint makes toLowerCase throw NullPointerException, which is caught, so null yields
     * false. Lowercasing uses the default locale.
     */
    private static boolean isGenericName(String integrityHint) {
        try {
            return integrityHint.toLowerCase().equals(ByteDecoder.decode(new byte[]{}, 10));
        } catch (Exception e) {
            return false;
        }

    }

    private static boolean isEmulatorBuild() {
        return StringDecryptor.decryptToString(new byte[]{}, 54).equals(Build.BOARD)
                || StringDecryptor.decryptToString(new byte[]{}, 60).equals(Build.BOOTLOADER)
                || ByteDecoder.decode(new byte[]{}, 140).equals(Build.BRAND)
                || ByteDecoder.decode(new byte[]{}, 209).equals(Build.DEVICE)
                || ByteDecoder.decode(new byte[]{}, 0).equals(Build.MODEL)
                || ByteDecoder.decode(new byte[]{}, 39).equals(Build.PRODUCT)
                || ByteDecoder.decode(new byte[]{}, 173).equals(Build.HARDWARE);
    }

}
