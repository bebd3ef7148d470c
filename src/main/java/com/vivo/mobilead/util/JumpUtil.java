package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.download.DownloadTask;
import com.vivo.mobilead.download.DownloadTaskManager;
import com.vivo.mobilead.model.AdModel;

/**
 * Takes the user where a clicked ad leads: into the advertised app by its deep link when an
 * app takes it, else, for an app not installed, to its download (the download task of its
 * address starts, pauses or resumes as a click on its button would), else to the ad's landing
 * page in a browser.
 */
public class JumpUtil {
    public static final int JUMP_NONE = 0;
    public static final int JUMP_DEEP_LINK = 1;
    public static final int JUMP_LANDING_PAGE = 2;
    public static final int JUMP_DOWNLOAD = 3;

    /** Where the click went: JUMP_DEEP_LINK, JUMP_DOWNLOAD, JUMP_LANDING_PAGE or JUMP_NONE. */
    public static int jump(Context context, AdInfo adInfo, AdModel adModel) {
        if (context == null || adInfo == null) {
            return JUMP_NONE;
        }
        if (open(context, adInfo.getDeepLink())) {
            return JUMP_DEEP_LINK;
        }
        if (AdActionUtils.getActionType(context, adInfo) == 3) {
            DownloadTask task = DownloadTaskManager.getInstance().getTask(adInfo);
            if (task != null) {
                task.onStatusChanged(adModel == null ? 0 : adModel.getArea(), 0);
                return JUMP_DOWNLOAD;
            }
        }
        if (open(context, adInfo.getLandingPage())) {
            return JUMP_LANDING_PAGE;
        }
        return JUMP_NONE;
    }

    /** Readies a click's jump: the time it is made for, which the caller keeps on the click. */
    public static long prepareJump(Context context, AdInfo adInfo, AdModel adModel) {
        return System.currentTimeMillis();
    }

    /** Opens the uri in the app that takes it; false when none does. */
    public static boolean open(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
