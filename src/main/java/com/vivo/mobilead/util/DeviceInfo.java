/*
 * Singleton snapshot of app and device details, gathered once when the first instance is built. It
 * covers package and version, channel and platform codes read through CommonHelper, screen size as
 * width, separator and height, the locale, and a few StatHelper values. Battery level and network
 * state are instead read again on each getter call through the stored context. If any step throws,
 * the exception is logged and the remaining fields keep their defaults, null or 0.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {

    private static DeviceInfo instance;

    private Context context ;
    //包名
    private String packageName ;

    private int appVersionCode;

    private String appVersionName;
    //渠道
    private int channel;
    private long initTime;
    private long storageSize;
    //操作平台
    private int platformCode;
    //本地信息
    private String locale;
    //系统信息
    private String hostInfo;

    private String screenSize;


    /**
     * The steps run in order and one try covers them all, so a failure skips the rest. For
     * example, a failing screen-size read leaves locale, hostInfo and storageSize unset. The
     * results of getSystemSettingInt and getBatteryLevel here are discarded.
     */
    private DeviceInfo(Context context){
        this.context = context;
        try {
            packageName = context.getPackageName();
            appVersionCode = StatHelper.AppInstallInfo.getVersionCode();
            appVersionName = StatHelper.AppInstallInfo.getVersionName();
            channel = CommonHelper.getInt(this.context, ByteDecoder.decode(new byte[]{109, 47, 83, 90, 116, 57, 87, 51, 51, 80, 75, 84, 52, 53, 80, 103, 108, 80, 117, 74, 55, 65, 61, 61, 10}, 248));
            platformCode = CommonHelper.getInt(this.context, StringDecryptor.decryptToString(new byte[]{}, 195));

            String screenWidth = String.valueOf(StatHelper.getScreenWidth());
            String screenHeight = String.valueOf(StatHelper.getScreenHeight());

            screenSize = screenWidth + StringDecryptor.decryptToString(new byte[]{}, 243) + screenHeight;

            initTime = System.currentTimeMillis();

            Locale localeObj = this.context.getResources().getConfiguration().locale;

            String language = localeObj.getLanguage();
            String country = localeObj.getCountry();

            // With an empty country the locale is the language alone, for example "en".
            if(!TextUtils.isEmpty(country))
                locale = language + StringDecryptor.decryptToString(new byte[]{}, 13) + country;
            else
                locale = language;

            StatHelper.getSystemSettingInt(context);

            hostInfo = StatHelper.getVivoCommandOutput();

            StatHelper.getBatteryLevel(context);

            // storageSize holds the value returned by getElapsedRealtimeMillis.
            storageSize = StatHelper.getElapsedRealtimeMillis();

        }catch (Exception e){
            VADLog.d(ByteDecoder.decode(new byte[]{}, 115), ByteDecoder.decode(new byte[]{}, 93), e);
        }
    }

    /**
     * Synchronized, so only one instance is ever built. The first caller's context is kept for the
     * life of the process, and contexts passed later are ignored.
     */
    public synchronized static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getChannel() {
        return channel;
    }

    public String getBatteryLevel() {
        return StatHelper.getBatteryLevel(context);
    }

    public long getInitTime() {
        return initTime;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    public String getLocale() {
        return locale;
    }

    public int getNetworkState() {
        return StatHelper.getSystemSettingInt(context);
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getHostInfo(){
        return hostInfo;
    }
}
