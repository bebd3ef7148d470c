/*
 * Records once per process whether a specific class can be found on the classpath and returns that
 * cached answer from then on.
 */
package com.galbetec;

import app.crypto.strings.ByteDecoder;

/**
 * 插件状态检测器，负责检查插件模块是否已加载
 */
public class PluginChecker {

    /**
     * Null means not yet checked; after the first successful check it holds true or false for
     * good.
     */
    public static volatile Boolean PLUGIN_AVAILABLE = null;

    /**
     * 检查是否存在插件模块
     *
     * @return true: 插件模块已加载, false: 插件模块未找到
     */
    public static boolean isPluginLoaded() {
        if (PLUGIN_AVAILABLE == null) {
            synchronized (PluginChecker.class) {
                if (PLUGIN_AVAILABLE == null) {
                    try {
                        // Only ClassNotFoundException is caught; any other error leaves the flag
                        // null, so the next call tries again.
                        Class.forName(ByteDecoder.decode(new byte[]{}, 21));
                        PLUGIN_AVAILABLE = true;
                    } catch (ClassNotFoundException e) {
                        PLUGIN_AVAILABLE = false;
                    }
                }
            }
        }
        return PLUGIN_AVAILABLE;
    }
}
