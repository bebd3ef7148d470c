package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.CacheFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches a file into the SDK's cache folder (with a context and a file extension; the callback
 * gets the file's path), or an address whose body the callback gets as bytes. The request
 * names no HTTP method (code 0), so the connection's own GET goes out.
 */
public class AdHttpRequest extends AdRequest2 {
    private final Context context;
    private final String extension;

    public AdHttpRequest(Context context, String url, String extension, AdDownloadCallback callback) {
        super(0, url, callback);
        this.context = context;
        this.extension = extension;
    }

    public AdHttpRequest(String url, AdDownloadCallback callback) {
        this(null, url, null, callback);
    }

    @Override
    public Object parseResponse(AdResponse response) throws AdException {
        if (context == null || TextUtils.isEmpty(extension)) {
            return response.body;
        }
        String path = CacheFileUtils.buildCachePath(context, getUrl(), extension);
        if (TextUtils.isEmpty(path)) {
            throw new AdException(40216, "no cache path");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.body);
        } catch (IOException e) {
            file.delete();
            throw new AdException(40216, e.getMessage());
        }
        return path;
    }
}
