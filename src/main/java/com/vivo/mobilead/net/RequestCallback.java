package com.vivo.mobilead.net;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Told how an ad request (AdLoadTask's) went: the ads of the answer, or why it failed. */
public interface RequestCallback {
    void onSuccess(List<AdInfo> infos);

    void onFail(int code, String message);
}
