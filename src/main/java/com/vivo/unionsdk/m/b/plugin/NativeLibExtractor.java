/*
 * Copies the native library files for one CPU ABI out of a zip archive into a folder. The ABI
 * candidates come from the running app's own installed package, not from the input archive.
 * findMatchingAbis keeps the ABI directories found there that the device supports, in the device's
 * preference order, or uses a fixed default when none match. extractMatchingLibs then tries the
 * candidates on the input archive in that order and stops at the first one that copyLibrary
 * reports as done.
 */
package com.vivo.unionsdk.m.b.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {

    public static void extractNativeLibs(Context context,
                                             String inputFile,
                                             String outputFolder) throws IOException {
        File outputFolderRef = new File(outputFolder);
        outputFolderRef.mkdirs();

        ArrayList<String> matchingAbis = findMatchingAbis(context);
        extractMatchingLibs(inputFile, outputFolderRef, matchingAbis);
    }

    private static void extractMatchingLibs(String inputFile,
                                                File outputFolderRef,
                                                ArrayList<String> matchingAbis) throws IOException {
        try (ZipFile zip = new ZipFile(inputFile)) {
            for (String abi : matchingAbis) {
                if (copyLibrary(zip, abi, outputFolderRef)) {
                    LOG.d(StringDecryptor.decryptToString(new byte[]{}, 103), ByteDecoder.decode(new byte[]{}, 10) + abi);
                    // Within one call only the first successful ABI is extracted, so libraries of
                    // different ABIs are not mixed.
                    break;
                }
            }
        }
    }

    private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
        // 收集所有存在的ABIs
        ArrayList<String> availableAbis = new ArrayList<>();
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // 按前后缀筛选条目
                if (entryName.startsWith(ByteDecoder.decode(new byte[]{}, 138)) && entryName.endsWith(StringDecryptor.decryptToString(new byte[]{}, 71))) {
                    // 获取ABI
                    String[] dirs = entryName.split(ByteDecoder.decode(new byte[]{}, 42));
                    // Only names that split into exactly three parts count, and the middle part is
                    // taken as the ABI: parts [x, arm64-v8a, y] give arm64-v8a. The contains()
                    // check keeps each ABI once.
                    if (dirs.length == 3 && !availableAbis.contains(dirs[1])) {
                        availableAbis.add(dirs[1]);
                    }
                }
            }
        }

        String availableAbisMsg = StringDecryptor.decryptToString(new byte[]{}, 219) + availableAbis;
        LOG.d(ByteDecoder.decode(new byte[]{}, 182), availableAbisMsg);

        ArrayList<String> supportedAbis = new ArrayList<>();
        // Build.SUPPORTED_ABIS exists from API 21 and is ordered by preference. Older devices
        // offer CPU_ABI plus an optional CPU_ABI2, which is added only when non-empty.
        if (Build.VERSION.SDK_INT >= 21) {
            // 获取当前设备支持的ABI（优先顺序）
            supportedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            supportedAbis.add(Build.CPU_ABI);

            String secondaryAbi = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(secondaryAbi)) {
                supportedAbis.add(secondaryAbi);
            }
        }
        String supportedAbisMsg = ByteDecoder.decode(new byte[]{}, 81) + supportedAbis;
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 131), supportedAbisMsg);

        // 选择ABI
        ArrayList<String> matchingAbis = new ArrayList<>();
        // Looping over the device list keeps its order: supported [arm64-v8a, armeabi-v7a,
        // armeabi] with available [armeabi-v7a, arm64-v8a] gives [arm64-v8a, armeabi-v7a].
        for (String abi : supportedAbis) {
            if (availableAbis.contains(abi)) {
                matchingAbis.add(abi);
            }
        }

        if (matchingAbis.isEmpty()) {
            // 无匹配时使用默认值
            matchingAbis.add(StringDecryptor.decryptToString(new byte[]{}, 139));
        }

        String matchingAbisMsg = ByteDecoder.decode(new byte[]{}, 169) + matchingAbis;
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 179), matchingAbisMsg);
        return matchingAbis;
    }

    /**
     * Copies each entry that sits under this ABI's folder and has a fixed suffix into the output
     * folder, using its bare file name. Returns true when at least one file was copied. It also
     * returns true when no entry carries the library prefix at all, so an archive without native
     * code ends the ABI loop.
     */
    private static boolean copyLibrary(ZipFile zip, String abi, File outputFolderRef) throws IOException {
        LOG.d(ByteDecoder.decode(new byte[]{}, 209), ByteDecoder.decode(new byte[]{}, 105) + abi);
        String abiFolder = StringDecryptor.decryptToString(new byte[]{}, 209) + abi + StringDecryptor.decryptToString(new byte[]{}, 29);
        // 得到库文件
        boolean inLibSection = false;
        boolean hasEntry = false;
        byte[] buf = null;
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // Only names starting with 'l' go on; all others are skipped wherever they sit in the
            // archive.
            String entryName = entry.getName();
            // 只处理首字母为 'l' 的条目
            if (entryName.charAt(0) < 'l') {
                continue;
            } else if (entryName.charAt(0) > 'l') {
                continue;
            }
            // Until an 'l' entry with the library prefix has been seen, other 'l' entries are
            // skipped. After that, inLibSection stays true and only the suffix and folder test
            // below applies.
            if (!inLibSection && !entryName.startsWith(StringDecryptor.decryptToString(new byte[]{}, 155))) {
                continue;
            }

            // 提取库文件
            if (entryName.endsWith(StringDecryptor.decryptToString(new byte[]{}, 184)) && entryName.startsWith(abiFolder)) {
                // buf starts null, so this branch runs once, on the first match, and sets
                // hasEntry. buf is not passed to the copy.
                if (buf == null) {
                    // 首次匹配时初始化
                    String tempMsg = ByteDecoder.decode(new byte[]{}, 33) + abi;
                    LOG.d(ByteDecoder.decode(new byte[]{}, 228), tempMsg);
                    buf = new byte[8192];
                    hasEntry = true;
                }
                // 47 is the char code of '/', so x/y/name becomes name. With no slash, lastIndexOf
                // gives -1 and the whole name is kept.
                String libFileName = entryName.substring(entryName.lastIndexOf(47) + 1);
                File file = new File(outputFolderRef, libFileName);
                String extractMsg = StringDecryptor.decryptToString(new byte[]{}, 118) + entry.getName() + ByteDecoder.decode(new byte[]{}, 153) + abi;
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 39), extractMsg);
                FileUtils.copyToFile(zip.getInputStream(entry), file, true);
            }
            inLibSection = true;
        }

        if (!inLibSection) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 140), StringDecryptor.decryptToString(new byte[]{}, 172));
            return true;
        }

        return hasEntry;
    }
}
