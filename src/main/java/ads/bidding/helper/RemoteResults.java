package ads.bidding.helper;

import yaq.gdtadv;

/**
 * Reads string and int values through the native gdtadv bridge.
 */
public class RemoteResults {

    public static final String getStringResult() {
        String result = (String) gdtadv.getobjresult(374, 1);
        return result;
    }

    public static final int getFlagResult() {
        int result = gdtadv.getIresult(379, 1);
        return result;
    }

    public static int getCountResult() {
        int result = gdtadv.getIresult(378, 1);
        return result;
    }
}
