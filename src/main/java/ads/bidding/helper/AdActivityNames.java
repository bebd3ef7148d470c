/*
 * Resolves the activity and service class names the ad code launches. Each getter returns the name
 * configured through CustomPkgConstants and falls back to a built-in decoded default only when the
 * configured name is null.
 */
package ads.bidding.helper;

import com.qq.e.comm.constants.CustomPkgConstants;

import app.crypto.strings.ByteDecoder;
import sdk.secure.strings.codec.impl.StringDecoder;

public class AdActivityNames {
    public static String getAdActivityName() {
        String custom = CustomPkgConstants.getADActivityName();
        // An empty configured name is returned as it is; only null selects the built-in default.
        if (custom == null) {
            return StringDecoder.decryptToString(new byte[]{}, 2);
        }
        return custom;
    }

    public static String getPortraitAdActivityName() {
        String custom = CustomPkgConstants.getPortraitADActivityName();
        if (custom == null) {
            return StringDecoder.decryptToString(new byte[]{}, 51);
        }
        return custom;
    }

    public static String getDownloadServiceName() {
        String custom = CustomPkgConstants.getDownLoadServiceName();
        if (custom == null) {
            return ByteDecoder.decryptToString(new byte[]{}, 176);
        }
        return custom;
    }
}
