package sdk.ads.core.lib.base.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.bidding.helper.RequestBody;

/** An HTTP request: URL, method, headers, query parameters and an optional posted body. */
public abstract class Request {
    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    /**
     * Insertion order is kept for the headers sent. Adding a name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * May be null, in which case no parameters are added to the URL.
     */
    private Map<String, String> queryParams;
    /**
     * When set, this turns the request into a POST whatever the constructor was given.
     */
    private boolean usePost;
    private RequestBody.Content postData;
    private int dataType;

    protected Request(String url, Method method, Map<String, String> queryParams) {
        this.url = url;
        this.method = method;
        this.queryParams = queryParams;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        // execute, its body check and toString all read the method through here.
        return usePost ? Method.POST : method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // This is the live map, so changes made through it go into the request.
        return headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public RequestBody.Content getPostData() {
        return postData;
    }

    public void setPostData(RequestBody.Content postData) {
        this.postData = postData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return getMethod() + " " + url + " " + headers;
    }
}
