package com.vivo.mobilead.util;

/**
 * The load result of one ad source, handed to an AdEventListener: success or the error code and
 * message, the source id and what the primary source tells the selection.
 */
public class AdErrorBuilder {
    private boolean success;
    private Integer sourceId;
    private int code;
    private String message;
    private String requestId;
    private String adId;
    private String title;
    private String extra;
    private Object payload;
    private int[] preferredIds;

    public AdErrorBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AdErrorBuilder setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public AdErrorBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    public AdErrorBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AdErrorBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdErrorBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdErrorBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public Object getPayload() {
        return payload;
    }

    public AdErrorBuilder setPreferredIds(int[] preferredIds) {
        this.preferredIds = preferredIds;
        return this;
    }

    public int[] getPreferredIds() {
        return preferredIds;
    }
}
