package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.activitytrack.ActivityStateManager;
import com.vivo.unionsdk.client.FallbackSdk;
import com.vivo.unionsdk.client.SdkDelegate;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The SDK's own client policy: the service app's client where that app is installed, the
 * web client (FallbackSdk) elsewhere and as the degrade client.
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        // The degrade client is always the web one, with or without a service app.
        return new FallbackSdk();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int clientType) {
        // Activity tracking is set up before either client is built, whichever is chosen.
        ActivityStateManager.getInstance().setup(context, activities);
        return hasServiceApp(context) ? new SdkDelegate() : new FallbackSdk();
    }

    /** Whether an app serves the account and payment AIDL. */
    private static boolean hasServiceApp(Context context) {
        // The action is the AIDL interface's full class name. Any app with a service filtering for
        // it counts.
        Intent intent = new Intent(ExecuteServiceAIDL.class.getName());
        // No matching service means FallbackSdk is used.
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
