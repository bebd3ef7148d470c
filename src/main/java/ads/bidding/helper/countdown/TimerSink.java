/*
 * Gets elapsed time from Ticker and supplies its expiry limit.
 */
package ads.bidding.helper.countdown;

public interface TimerSink {
    public void onExpire(long time);

    public void setElapsed(long time);

    public long getLimit();
}
