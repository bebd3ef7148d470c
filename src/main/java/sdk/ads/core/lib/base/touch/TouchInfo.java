package sdk.ads.core.lib.base.touch;

/** Where a touch on an ad went down and up (in dp, as text) and how long it lasted. */
public class TouchInfo {
    public String downX;
    public String downY;
    public String upX;
    public String upY;
    /**
     * Every field is text and stays null until set.
     */
    public String duration;
}
