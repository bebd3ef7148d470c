/*
 * Assigns a random identifier as an ad record's sign, based on its policy limits, player state and
 * total count. fillIdList applies fillIds to each record in a list. Null or empty inputs and
 * records without a policy are left unchanged.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.List;
import java.util.UUID;

public class AdIdHelper {

    /**
     * Takes a random UUID string and removes every occurrence of the decrypted substring, so the
     * shape of the result depends on that substring.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace(StringDecryptor.decryptToString(new byte[]{}, 175), "");
    }

    public static void fillIds(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        AdConfig config = adInfo.getPolicy();
        if (config == null) {
            return;
        }
        int maxPlayTime = config.getMaxPlayTime();
        int maxWidth = config.getMaxWidth();
        // A nonzero play-time or width limit always overwrites an existing sign. The two later
        // branches act only while the sign is still empty.
        if (maxPlayTime != 0 || maxWidth != 0) {
            adInfo.setSign(generateId());
        }
        if (TextUtils.isEmpty(adInfo.getSign())) {
            int playerState = adInfo.getPlayerState();
            // Player states 3, 4 and 5 get a sign. Other states fall through to the total-count
            // check below.
            if (playerState == 3 || playerState == 4 || playerState == 5) {
                adInfo.setSign(generateId());
            }
        }
        if (TextUtils.isEmpty(adInfo.getSign()) && config.getMaxTotal() == 1) {
            adInfo.setSign(generateId());
        }
    }

    public static void fillIdList(List<AdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        for (AdInfo ad : ads) {
            fillIds(ad);
        }
    }
}
