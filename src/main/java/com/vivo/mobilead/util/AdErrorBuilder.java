package com.vivo.mobilead.util;

/**
 * How one ad source's load ended: the source, success or the error, and what the source
 * handed back (request id, title, extra, the loaded ad, the ids it prefers).
 */
public class AdErrorBuilder {
    /**
     * Null until set, so an unset source can be told apart from any real source id.
     */
    private Integer sourceId;
    /**
     * A new builder reads as failed with code 0 until setSuccess and setCode say otherwise.
     */
    private boolean success;
    private int code;
    private String message;
    private String requestId;
    private String adId;
    private String title;
    private String extra;
    private Object payload;
    private int[] preferredIds;

    public Integer getSourceId() {
        return sourceId;
    }

    /**
     * Every setter returns this, so one outcome can be built in a single chain.
     */
    public AdErrorBuilder setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AdErrorBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public AdErrorBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AdErrorBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdErrorBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdErrorBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AdErrorBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public AdErrorBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Held as a plain Object; readers cast it to the type that the source loaded.
     */
    public AdErrorBuilder setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public int[] getPreferredIds() {
        return preferredIds;
    }

    /**
     * The array is kept as given, not copied, so later writes to it show through getPreferredIds.
     */
    public AdErrorBuilder setPreferredIds(int[] preferredIds) {
        this.preferredIds = preferredIds;
        return this;
    }
}
