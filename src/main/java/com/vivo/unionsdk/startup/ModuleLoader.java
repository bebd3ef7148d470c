/*
 * Turns config map entries into startup modules. Each entry whose key has the module prefix names
 * a class, which is loaded by reflection, created with its no-argument constructor and registered
 * with the shared ModuleManager. After the whole map is scanned, every registered module is
 * initialized.
 */
package com.vivo.unionsdk.startup;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> config) {
        for (String key : config.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Only entries whose key carries the module prefix name a module class
            if (!key.startsWith(ByteDecoder.decode(new byte[]{}, 180 ))) {
                continue;
            }
            String className = config.get(key);
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                Class<?> clazz = Class.forName(className);
                // A class that cannot be found, has no usable no-argument constructor or is not a
                // StartupModule throws here. The error is logged and reported, and the loop moves
                // on to the next key.
                StartupModule module = (StartupModule) clazz.newInstance();
                ModuleManager.getInstance().addModule(module);
            } catch (Exception e) {
                LOG.e(ByteDecoder.decode(new byte[]{}, 100), StringDecryptor.decryptToString(new byte[]{}, 246) + className + ByteDecoder.decode(new byte[]{}, 106), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
        // This runs over the manager's whole list, so modules added by an earlier call are
        // initialized again.
        ModuleManager.getInstance().initModules(context);
    }
}
