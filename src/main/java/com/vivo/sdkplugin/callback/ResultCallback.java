/*
 * Reads a numeric result code from the parameters of an incoming callback command and reports it
 * through UnionSdkManager.dispatchMessageEvent.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback
		extends Callback
{
	public ResultCallback()
	{
		super(50202);
	}

	@Override
	public void doExec(Context context, boolean shouldExecute)
	{
		// When shouldExecute is false, nothing is parsed or dispatched.
		if (shouldExecute)
		{
			// 103 is reported when an error other than an Exception interrupts parsing
			int code = 103;
			try
			{
				String detail = getParam(StringDecryptor.decryptToString(new byte[] {}, 191));
				String codeText = getParam(ByteDecoder.decode(new byte[] {}, 12));
				String tag = StringDecryptor.decryptToString(new byte[] {}, 156);
				StringBuilder builder = new StringBuilder();
				builder.append(ByteDecoder.decode(new byte[] {}, 44));
				builder.append(detail);
				builder.append(StringDecryptor
						.decryptToString(new byte[] { 115, 112, 76, 103, 104, 102, 97, 68, 55, 53, 117, 55, 104, 113, 89, 61, 10 }, 137));
				builder.append(codeText);
				LOG.d(tag, builder.toString());
				// Integer.valueOf throws NumberFormatException for null or non-numeric text, so
				// "abc" ends as 104 in the catch, while "7" gives 7.
				code = Integer.valueOf(codeText);
			}
			catch (Exception e)
			{
				code = 104;
				LOG.e(StringDecryptor.decryptToString(new byte[] {}, 78), StringDecryptor
						.decryptToString(new byte[] {}, 227) + e);
			}
			finally
			{
				// Runs on every outcome, so each executed command dispatches exactly one event.
				UnionSdkManager.getInstance().dispatchMessageEvent(code);
			}
		}
	}
}
