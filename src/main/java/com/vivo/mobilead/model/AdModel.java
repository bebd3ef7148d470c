package com.vivo.mobilead.model;

import android.view.View;

/**
 * One click on an ad: where the touch went down and up, where it came from, the click area of
 * the view, and whether it opens the ad.
 */
public class AdModel {
    public double downX;
    public double downY;
    public double upX;
    public double upY;
    private boolean jump;
    private ApiConstants.ClickConfig clickConfig;
    private int area;
    private boolean jumpInfo;
    private int jumpType;
    /**
     * Held as a strong reference, so a model kept past the view's life keeps the view alive.
     */
    private View view;
    private double distance;
    private double speed;
    private int clickMode;

    /**
     * Fields not given here start at 0, false or null, except adType, floatLimit and
     * clickAreaType, which start at -1.
     */
    public static AdModel create(double downX, double downY, double upX, double upY, boolean jump,
                                 ApiConstants.ClickConfig clickConfig) {
        AdModel model = new AdModel();
        model.downX = downX;
        model.downY = downY;
        model.upX = upX;
        model.upY = upY;
        model.jump = jump;
        model.clickConfig = clickConfig;
        return model;
    }

    /**
     * Each setter returns this, so a click can be built in one chain.
     */
    public AdModel setArea(int area) {
        this.area = area;
        return this;
    }

    public int getArea() {
        return area;
    }

    /** Whether the clicked view lies in an area that opens the ad. */
    public AdModel setJumpInfo(boolean jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public boolean getJumpInfo() {
        return jumpInfo;
    }

    public AdModel setJumpType(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public int getJumpType() {
        return jumpType;
    }

    public AdModel setView(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Replaces the config given to create.
     */
    public AdModel setClickConfig(ApiConstants.ClickConfig clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public ApiConstants.ClickConfig getClickConfig() {
        return clickConfig;
    }

    /**
     * Set only by create; no method in this class changes it.
     */
    public boolean isJump() {
        return jump;
    }

    /**
     * Replaces the points given to create; the raw points in downRawX and upRawX are kept apart.
     */
    public AdModel setDownX(double downX) {
        this.downX = downX;
        return this;
    }

    public AdModel setDownY(double downY) {
        this.downY = downY;
        return this;
    }

    public AdModel setUpX(double upX) {
        this.upX = upX;
        return this;
    }

    public AdModel setUpY(double upY) {
        this.upY = upY;
        return this;
    }

    /** The length of the slide that made the click; -1 for none. */
    public AdModel setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    /** The speed of the slide that made the click; -1 for none. */
    public AdModel setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    /** How the click was made (1: by the view's own action, not a touch). */
    public AdModel setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }
    public int triggerMode;
    public int styleType;
    public int showType;
    public int showIndex;
    public int sceneType;
    public int renderType;
    public int layoutType;
    public int feedsType;
    public int contentType;
    public int templateId;
    public int abGroup;
    public int videoPeriod;
    public int videoPeriodWifi;
    public int videoShowTime;
    public int videoShowTimeWifi;
    public int priceLevel;
    public int intentJump;
    public int vendorSource;
    public String adParams;
    public String downloadId;
    public String extraInfo;
    public String coverUrl;
    public String videoCoverUrl;
    public String pkgName;
    public boolean jsFlag;
    private int interactionType;
    public int getInteractionType() { return interactionType; }
    private String hash;
    public String getHash() { return hash; }
    private com.vivo.ad.model.AdItem carouselItem;
    public com.vivo.ad.model.AdItem getCarouselItem() { return carouselItem; }
    private com.vivo.ad.model.AdItem adItem;
    public com.vivo.ad.model.AdItem getAdItem() { return adItem; }
    private boolean triggered;
    public boolean isTriggered() { return triggered; }
    private boolean storeDownload;
    public boolean isStoreDownload() { return storeDownload; }
    private boolean preloaded;
    public boolean isPreloaded() { return preloaded; }
    private boolean interactive;
    public boolean isInteractive() { return interactive; }
    private boolean contacts;
    public boolean hasContacts() { return contacts; }
    public float downRawX;
    public float downRawY;
    public long downTime;
    public float upRawX;
    public float upRawY;
    public long upTime;
    public String stackInfo;
    public int ended;
    public int valid;
    public long duration;
    public org.json.JSONArray adComponents;
    public org.json.JSONArray closeComponents;
    public org.json.JSONArray btnComponents;
    /**
     * Starts as an empty list, so areas can be added without a null check.
     */
    public java.util.List<String> closeRects = new java.util.ArrayList<>();
    public String closeRect;
    public android.graphics.Rect visibleRect;
    /**
     * -1 until the ad type is set; setAdType writes this same field.
     */
    public int adType = -1;
    public com.vivo.ad.model.AdSize selectedSize;
    /**
     * 0 until setClickMode is called.
     */
    public int getClickMode() { return clickMode; }
    public long requestTime;
    public boolean hitTestEnabled;
    /**
     * -1 until set.
     */
    public int floatLimit = -1;
    public long stayTime;
    public org.json.JSONArray moveTrack;
    public org.json.JSONArray downTrack;
    public org.json.JSONArray upTrack;
    public String clickSource;
    public int swipeDirection;
    public int clickCount;
    public double getDistance() { return distance; }
    public String clickExtra;
    public int clickType;
    public boolean autoClick;
    public int buttonType;
    public boolean fromBackground;
    public int actionCode;
    public String bucketId;
    public int requestScene;
    public int loadCount;
    public int loadTimeout;
    public int fetchMode;
    public int retryCount;
    public String reportHost;
    public int sourceType;
    private com.vivo.ad.model.AdElement element;
    public com.vivo.ad.model.AdElement getElement() { return element; }
    private boolean autoPlay;
    public boolean isAutoPlay() { return autoPlay; }
    private int requestSize;
    public int getRequestSize() { return requestSize; }
    private boolean imprToken;
    public boolean hasImprToken() { return imprToken; }
    private boolean shakeEnabled;
    public boolean isShakeEnabled() { return shakeEnabled; }
    private String posId;
    public AdModel setPosId(String posId) { this.posId = posId; return this; }
    private String mediaType;
    public AdModel setMediaType(String mediaType) { this.mediaType = mediaType; return this; }
    private BackUrlInfo backUrlInfo;
    public AdModel setBackUrlInfo(BackUrlInfo backUrlInfo) { this.backUrlInfo = backUrlInfo; return this; }
    private int position;
    public AdModel setPosition(int position) { this.position = position; return this; }
    /**
     * Writes the public adType field, the same one read directly.
     */
    public AdModel setAdType(int adType) { this.adType = adType; return this; }
    private boolean buttonClicked;
    public AdModel setButtonClicked(boolean buttonClicked) { this.buttonClicked = buttonClicked; return this; }
    private int clickResult;
    public AdModel setClickResult(int clickResult) { this.clickResult = clickResult; return this; }
    private int actionType;
    public AdModel setActionType(int actionType) { this.actionType = actionType; return this; }
    public long exposureDuration;
    private String requestId;
    public AdModel setRequestId(String requestId) { this.requestId = requestId; return this; }
    private int adSource;
    public AdModel setAdSource(int adSource) { this.adSource = adSource; return this; }
    private int sceneId;
    public AdModel setSceneId(int sceneId) { this.sceneId = sceneId; return this; }
    private long jumpTime;
    public AdModel setJumpTime(long jumpTime) { this.jumpTime = jumpTime; return this; }
    public double startValue;
    public double endValue;
    private String sourceAppend;
    public AdModel setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }
    private String adTypeName;
    public AdModel setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; return this; }
    private int mode;
    public AdModel setMode(int mode) { this.mode = mode; return this; }
    private int loadType;
    public AdModel setLoadType(int loadType) { this.loadType = loadType; return this; }
    private boolean animated;
    public AdModel setAnimated(boolean animated) { this.animated = animated; return this; }
    private double scale;
    public AdModel setScale(double scale) { this.scale = scale; return this; }
    private double alpha;
    public AdModel setAlpha(double alpha) { this.alpha = alpha; return this; }
    private double clickRatioX;
    public AdModel setClickRatioX(double clickRatioX) { this.clickRatioX = clickRatioX; return this; }
    private double clickRatioY;
    public AdModel setClickRatioY(double clickRatioY) { this.clickRatioY = clickRatioY; return this; }
    /**
     * Writes only the raw point of the release; the raw point of the touch-down is set directly in
     * downRawX.
     */
    public AdModel setRawX(float rawX) { upRawX = rawX; return this; }
    /**
     * Like setRawX, this writes only the raw point of the release.
     */
    public AdModel setRawY(float rawY) { upRawY = rawY; return this; }
    /**
     * Writes the public swipeDirection field; setSourceName below writes clickSource the same way.
     */
    public AdModel setDirection(int direction) { swipeDirection = direction; return this; }
    public AdModel setSourceName(String sourceName) { clickSource = sourceName; return this; }
    public AdModel setClickType(int clickType) { this.clickType = clickType; return this; }
    public AdModel setAutoClick(boolean autoClick) { this.autoClick = autoClick; return this; }
    public AdModel setAdItem(com.vivo.ad.model.AdItem adItem) { this.adItem = adItem; return this; }
    /**
     * -1 until set.
     */
    private int clickAreaType = -1;
    public AdModel setClickAreaType(int clickAreaType) { this.clickAreaType = clickAreaType; return this; }
    private double angle;
    public AdModel setAngle(double angle) { this.angle = angle; return this; }
    private int touchSource;
    public AdModel setTouchSource(int touchSource) { this.touchSource = touchSource; return this; }
    private String clickArea;
    public AdModel setClickArea(String clickArea) { this.clickArea = clickArea; return this; }
    public boolean clicked;
    public AdModel setClicked(boolean clicked) { this.clicked = clicked; return this; }
    private String landingUrl;
    /**
     * Returns nothing, unlike the other setters, so it can only end a chain.
     */
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
}
