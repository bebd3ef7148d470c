/*
 * Holds two static checks. One starts a background configuration check when the SDK manager is in
 * self-check mode and Helpers reports no dynamic environment. The other compares the canonical
 * names of two shared interfaces with fixed strings and throws when either differs.
 */
package com.vivo.unionsdk.config2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkBootstrap {
    /**
     * Does nothing unless both conditions hold; the task runs on a worker thread, so the caller is
     * not blocked.
     */
    public static void startDynamicEnvCheck(Context context) {
        if (UnionSdkManager.getInstance().isSelfCheck()) {
            if (!Helpers.isDynamicEnv()) {
                // show log info
                LOG.i(ByteDecoder.decodeString(new byte[]{}, 119),
                        ByteDecoder.decodeString(new byte[]{}, 220) + Helpers.isDynamicEnv());
                ThreadUtils.runOnWorkerThread(new ConfigVerifyTask(context));
            }
        }
    }

    // Fails fast when the shared interfaces no longer carry their expected names.
    public static void checkInterfaceNames() {
        String name = ISdkClient.class.getCanonicalName();
        // TextUtils.equals also accepts null; both names are compared before the single check
        // below.
        boolean clientNameMatches = TextUtils.equals(ByteDecoder.decodeString(new byte[]{}, 181), name);

        name = IClientPolicy.class.getCanonicalName();
        boolean policyNameMatches = TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 31), name);
        if (!clientNameMatches || !policyNameMatches) {
            // The unchecked exception propagates to the caller.
            throw new RuntimeException(ByteDecoder.decodeString(new byte[]{}, 23));
        }
    }
}
