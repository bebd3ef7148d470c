package sdk.ads.core.lib.base.net.experiment;

import ads.bidding.helper.Logger;

/** Notes that a network experiment was applied to a request. */
public class Reporter {
    public static void report(int experiment, int result, String detail) {
        // This only writes a log line.
        Logger.logFormatted("IasExp", "experiment %d result %d %s", experiment, result, detail);
    }
}
