/*
 * Sends a request built from a string parameter map and turns the response body into a JSON object
 * that a ResponseParser converts into the result. The constructor makes sure params is never null
 * and passes it through RequestParams.normalize. getUrl works out the URL once and caches it.
 * Along the way NativeManager replaces the parameter map, and for method 1 the new parameters are
 * also folded into the URL. parseResponse decompresses and decodes the body, parses it as JSON and
 * hands it to the callback. Failures become AdException codes 402120 or 402121.
 */
package com.vivo.mobilead.net;

import OO0O0.O0oOOO.OO0O0oo.O0oOOO.O0oOOO.O0oOOO;
import OO0O0.O0oOOO.OO0O0oo.O0oOOO.O0oOOO.OO0O0oo_2;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends AdRequest2 {

    public HashMap<String, String> params;
    private ResponseParser callback;
    private String url;
    private String presetValue;

    public EntityRequest() {
        // The no-argument form leaves callback null, so parseResponse returns null. It also leaves
        // params null until a caller assigns the public field.
        super(2, null, null);
        presetValue = O0oOOO.O0oOOO(new byte[]{}, 167);
    }

    public EntityRequest(int method, String url, HashMap<String, String> params, AdDownloadCallback downloadCb, ResponseParser parseCb) {
        super(method, url, downloadCb);

        presetValue = OO0O0oo_2.O0oOOO(new byte[]{}, 71);
        this.params = params;
        this.callback = parseCb;

        // setPost(true) is called whatever method value is passed, including 1, which getUrl
        // treats as the case where parameters go into the URL.
        setPost(true);

        // A null map is swapped for an empty one before normalize runs, so getParams2 and the
        // NativeManager calls in getUrl always get a map from this constructor.
        if (params == null) {
            this.params = new HashMap<String, String>();
        }

        RequestParams.normalize(this.params);
    }

    @Override
    public Object parseResponse(AdResponse response) throws AdException {

        try {
            // Starts as an empty array so that an IOException from decompression only prints a
            // stack trace, and decoding goes on with no bytes instead of aborting the parse.
            byte[] unzipData = new byte[0];
            try {
                unzipData = Codec.decompress(response.body);
            } catch (IOException io) {
                io.printStackTrace();
            }
            // An unsupported charset name throws UnsupportedEncodingException, which the outer
            // catch reports as AdException 402121.
            String strRsponse = new String(unzipData,
                    Codec.getCharsetName(response.encoding, O0oOOO.O0oOOO(new byte[]{}, 224)));


            JSONObject json = null;
            // A JSONException from building the object maps to code 402120. Any other exception
            // from decodeString or parsing maps to 402121, so callers can tell malformed JSON from
            // other decoding failures.
            try {
                String jsStr = Codec.decodeString(strRsponse);
                json = new JSONObject(jsStr);
            } catch (JSONException je) {
                VADLog.e(OO0O0oo_2.O0oOOO(new byte[]{}, 224),
                        OO0O0oo_2.O0oOOO(new byte[]{}, 200), je);
                throw new AdException(402120, OO0O0oo_2.O0oOOO(new byte[]{}, 126));
            } catch (Exception je) {
                VADLog.e(O0oOOO.O0oOOO(new byte[]{}, 175),
                        OO0O0oo_2.O0oOOO(new byte[]{}, 62), je);
                throw new AdException(402121, O0oOOO.O0oOOO(new byte[]{}, 108));
            }

            // A JSONException thrown by callback.parse is caught by the outer handler and also
            // reported as 402121.
            return callback != null ? callback.parse(json) : null;
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(O0oOOO.O0oOOO(new byte[]{}, 56),
                    OO0O0oo_2.O0oOOO(new byte[]{}, 132), e);
            throw new AdException(402121, OO0O0oo_2.O0oOOO(new byte[]{}, 220));
        }
    }


    @Override
    public Map<String, String> getParams2() {
        return params;
    }

    @Override
    public String getUrl() {
        // The URL is built only while url is empty. Once set, later calls return the cached value
        // without calling NativeManager or setValid again, even if the first attempt failed.
        if (TextUtils.isEmpty(url)) {
            final String reqUrl = super.getUrl();
            boolean isValid = true;

            // 如果是GET方法，SDK将先拼接参数，再去请求。
            if (getMethod() == 1) {
                // For GET the map returned by NativeManager replaces params, and the same map is
                // appended to the base URL, so the query and getParams2 agree.
                HashMap<String, String> newParams = NativeManager.getInstance().getParams(GalbeTecHelper.from().getContext(), params, reqUrl);
                params = newParams;
                url = RequestParams.buildUrl(reqUrl, newParams);
            } else {
                // 其他方法直接使用原地址，参数单独获取
                url = reqUrl;
                // Here url is already the base URL before the call, so a failure still leaves a
                // cached URL and the request is marked invalid rather than retried.
                try {
                    params = NativeManager.getInstance().getParams(GalbeTecHelper.from().getContext(), params, url);
                } catch (Throwable t) {
                    // Empty defaults keep the report call working when params is null.
                    String firstValue = "";
                    String secondValue = "";
                    String thirdValue = "";
                    if (params != null) {
                        firstValue = params.get(O0oOOO.O0oOOO(new byte[]{}, 42));
                        secondValue = params.get(OO0O0oo_2.O0oOOO(new byte[]{}, 72));
                        thirdValue = params.get(OO0O0oo_2.O0oOOO(new byte[]{}, 134));
                    }

                    ReportManager.getInstance().reportThrowable(t, true,
                            firstValue, secondValue, thirdValue);

                    String error = OO0O0oo_2.O0oOOO(new byte[]{}, 209)
                            + t.getMessage();
                    VADLog.w(O0oOOO.O0oOOO(new byte[]{}, 50), error);
                    isValid = false;
                }
            }
            // The validity flag is set only on the first computation; it is true unless the
            // non-GET parameter call threw.
            setValid(isValid);
        }
        return url;
    }
}
