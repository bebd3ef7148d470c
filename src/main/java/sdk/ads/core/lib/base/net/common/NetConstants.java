package sdk.ads.core.lib.base.net.common;

public class NetConstants {
    public static final String LOG_TAG = "AdNet";
}
