package ads.sdk.internal.bidding.core.platform.apps;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether an app is installed: 1 when it is, 0 when not. */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Any runtime failure, not only a missing package, is caught and reads as not installed, 0.
     */
    public int checkState(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
