package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceIdUtils {
    private static final String logTag = StringDecryptor.decryptToString(new byte[]{}, 11);

    private static String getHardwareMac() {
        String execAndFindLine = execAndFindLine(StringDecryptor.decryptToString(new byte[]{}, 105), StringDecryptor.decryptToString(new byte[]{}, 58));
        if (execAndFindLine == null) {
            return ByteDecoder.decode(new byte[]{}, 201);
        }
        if (execAndFindLine.length() <= 0 || !execAndFindLine.contains(StringDecryptor.decryptToString(new byte[]{}, 234))) {
            return execAndFindLine;
        }
        return execAndFindLine.substring(execAndFindLine.indexOf(ByteDecoder.decode(new byte[]{}, 15)) + 6, execAndFindLine.length() - 1);
    }

    private static String getWifiMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptToString(new byte[]{}, 60));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VADLog.w(logTag, "" + e.getMessage());
        }
        return "";
    }

    private static String readFully(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] cArr = new char[4096];
        while (true) {
            int read = reader.read(cArr);
            if (read < 0) {
                return sb.toString();
            }
            sb.append(cArr, 0, read);
        }
    }

    private static String readFile(String str) {
        FileReader fileReader = null;
        String readFully;
        try {
            fileReader = new FileReader(str);
            readFully = readFully(fileReader);
        } catch (Exception e) {
            try {
                VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 168) + e.getMessage());
            } catch (Throwable th) {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception e2) {
                        VADLog.e(logTag, ByteDecoder.decode(new byte[]{}, 132) + e2.getMessage());
                    }
                }
                throw th;
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e3) {
                    VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 148) + e3.getMessage());
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e4) {
                    VADLog.e(logTag, ByteDecoder.decode(new byte[]{}, 132) + e4.getMessage());
                }
            }
            throw th;
        }
        try {
            fileReader.close();
        } catch (Exception e) {
            VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 170) + e.getMessage());
        }
        return readFully;
    }

    // Returns the first output line containing str2 (null if there is none);
    // if reading fails, returns the lines read before the failure.
    private static String execAndFindLine(String str, String str2) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String str3 = "";
        try {
            Process exec = Runtime.getRuntime().exec(str);
            inputStreamReader = new InputStreamReader(exec.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null || readLine.contains(str2)) {
                    return readLine;
                }
                str3 = str3 + readLine;
            }
        } catch (Exception e) {
            VADLog.d(logTag, ByteDecoder.decode(new byte[]{}, 197) + e);
            return str3;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStreamReader);
        }
    }

    private static String getInterfaceMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 2))) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }
                    StringBuilder sb = new StringBuilder();
                    int length = hardwareAddress.length;
                    for (int i = 0; i < length; i++) {
                        byte b = hardwareAddress[i];
                        sb.append(String.format(StringDecryptor.decryptToString(new byte[]{}, 174), Byte.valueOf(b)));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
            return null;
        } catch (Exception e) {
            VADLog.e(logTag, ByteDecoder.decode(new byte[]{}, 254) + e);
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String decryptToString;
        String decryptToString2;
        int i = Build.VERSION.SDK_INT;
        if (i < 23) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 74), StringDecryptor.decryptToString(new byte[]{}, 187));
            return getWifiMac(context);
        } else if (i >= 24) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 74), ByteDecoder.decode(new byte[]{}, 42));
            if (TextUtils.isEmpty(getSerial(context))) {
                if (!TextUtils.isEmpty(getInterfaceMac())) {
                    String decryptToString3 = StringDecryptor.decryptToString(new byte[]{}, 200);
                    VADLog.e(decryptToString3, ByteDecoder.decode(new byte[]{}, 185));
                    return getInterfaceMac();
                }
                String decryptToString4 = StringDecryptor.decryptToString(new byte[]{}, 147);
                VADLog.e(decryptToString4, ByteDecoder.decode(new byte[]{}, 67));
                return getHardwareMac();
            }
            decryptToString = StringDecryptor.decryptToString(new byte[]{}, 222);
            decryptToString2 = StringDecryptor.decryptToString(new byte[]{}, 205);
        } else {
            decryptToString = ByteDecoder.decode(new byte[]{}, 85);
            decryptToString2 = ByteDecoder.decode(new byte[]{}, 11);
        }
        VADLog.e(decryptToString, decryptToString2);
        return getSerial(context);
    }

    private static String getSerial(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            String wifiMacAddress = getWifiMacAddress(context);
            if (!TextUtils.isEmpty(wifiMacAddress)) {
                return wifiMacAddress;
            }
        }
        String str = "";
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            Process exec = Runtime.getRuntime().exec(ByteDecoder.decode(new byte[]{}, 105));
            inputStreamReader = new InputStreamReader(exec.getInputStream());
            lineNumberReader = new LineNumberReader(inputStreamReader);
            // Only the first non-null line of the output is used
            String line = "";
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 230) + e.toString());
        } finally {
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(lineNumberReader);
        }
        if (TextUtils.isEmpty(str)) {
            try {
                return readFile(ByteDecoder.decode(new byte[]{}, 27)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 214) + e.toString());
                return str;
            }
        }
        return str;
    }

    private static String getWifiMacAddress(Context context) {
        try {
            if (hasWifiStatePermission(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptToString(new byte[]{}, 107));
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VADLog.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 193) + e.getMessage());
        }
        return "";
    }

    private static boolean hasWifiStatePermission(Context context) {
        if (context.checkCallingOrSelfPermission(ByteDecoder.decode(new byte[]{}, 148)) == 0) {
            String str = logTag + ByteDecoder.decode(new byte[]{}, 162);
            VADLog.e(str, ByteDecoder.decode(new byte[]{}, 202));
            return true;
        }
        return false;
    }
}
