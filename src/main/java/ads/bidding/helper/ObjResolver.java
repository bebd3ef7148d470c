/*
 * Loading the class stores 0 under a configuration key in the shared app cache. resolveString then
 * passes its argument to gdtadv.getobjresult and casts the result to String.
 */
package ads.bidding.helper;

import app.crypto.strings.ByteDecoder;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import yaq.gdtadv;

public class ObjResolver {
    static {
        AppCacheHolder.getInstance().getConfig().setValue(ByteDecoder.decode(new byte[]{}, 36), 0);
    }

    public static String resolveString(String anything) throws ResolveException {
        return (String) gdtadv.getobjresult(398, 1, anything);
    }

    public static class ResolveException extends Exception {

    }
}
