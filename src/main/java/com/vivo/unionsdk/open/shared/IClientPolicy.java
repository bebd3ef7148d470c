package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK's clients; a plugin brings its own, the SDK has ClientPolicyImpl.
 */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    /**
     * activities holds the game's activities so far under int keys; clientType picks the kind of
     * client.
     */
    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int clientType);
}
