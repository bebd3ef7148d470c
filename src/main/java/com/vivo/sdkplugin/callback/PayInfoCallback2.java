/*
 * Turns the parameters of an incoming callback command into a VivoPayInfo and hands it to the
 * UnionSdkManager singleton. buildPayInfo first logs one parameter and compares it with a fixed
 * expected value. Only on a match does it copy the remaining parameters into a
 * VivoPayInfo.Builder; doExec runs this and dispatches the result.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback2
		extends Callback
{
    public PayInfoCallback2()
    {
        // Registers this callback under the command code 50203.
        super(50203);
    }

    private VivoPayInfo buildPayInfo()
    {
        String value = getParam(ByteDecoder.decode(new byte[] {}, 177));
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptor.decryptToString(new byte[] {}, 0));
        message.append(value);
        LOG.d(StringDecryptor.decryptToString(new byte[] {}, 91),
                message.toString());
        // Any value other than the expected one stops here, before a builder is created.
        if (!TextUtils.equals(value, StringDecryptor
                .decryptToString(new byte[] {}, 246))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(
                getParam(ByteDecoder.decode(new byte[] {}, 151)));
        builder.setCpOrderNo(
                getParam(StringDecryptor.decryptToString(new byte[] {}, 219)));
        builder.setProductName(
                getParam(StringDecryptor.decryptToString(new byte[] {}, 35)));
        builder.setProductDesc(
                getParam(ByteDecoder.decode(new byte[] {}, 160)));
        builder.setOrderAmount(
                getParam(StringDecryptor.decryptToString(new byte[] {}, 155)));
        builder.setVivoSignature(
                getParam(StringDecryptor.decryptToString(new byte[] {}, 145)));
        builder.setExtUid(
                getParam(ByteDecoder.decode(new byte[] {}, 119)));
        builder.setNotifyUrl(
                getParam(ByteDecoder.decode(new byte[] {}, 88)));
        builder.setExpireTime(
                getParam(StringDecryptor.decryptToString(new byte[] {}, 82)));
        // The first ext param is added with a fixed value, while the second carries a value read
        // from the command's parameters.
        builder.appendExtParams(StringDecryptor
                        .decryptToString(new byte[] {}, 124),
                ByteDecoder.decode(new byte[] {}, 228));
        String extValue = getParam(StringDecryptor.decryptToString(new byte[] {}, 251));
        builder.appendExtParams(StringDecryptor
                .decryptToString(new byte[] {}, 30), extValue);
        builder.setExtInfo(
                getParam(ByteDecoder.decode(new byte[] {}, 37)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean shouldExecute)
    {
        // shouldExecute is not consulted here. When the check in buildPayInfo fails,
        // dispatchPayInfo receives null.
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkManager.getInstance().dispatchPayInfo(payInfo);
    }
}
