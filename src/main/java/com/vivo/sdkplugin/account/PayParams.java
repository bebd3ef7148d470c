/*
 * Holds payment parameters on top of the shared report fields and converts them to and from a
 * string map. fromMap reads the enabled flag and an extra value, then lets ReportInfo.parseMap
 * fill the inherited fields. toMap writes the same values back and ends with fillMap, so a map
 * from toMap can be read again by fromMap. The order number comes from the inherited pluginPackage
 * value, with appId as the fallback.
 */
package com.vivo.sdkplugin.account;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PayParams
		extends ReportInfo
{
	private String extra;

	public boolean enabled = false;

	/**
	 * Returns null after logging an error when the map is null or empty. Otherwise every key is
	 * optional, and a missing or empty value leaves that field at its default.
	 */
	public static PayParams fromMap(Map<String,String> params)
	{
		PayParams payParams = null;
		if ((params != null) && (params.size() > 0))
		{
			payParams = new PayParams();
			String value = params.get(StringDecryptor.decryptToString(new byte[]{}, 40));
			if (!TextUtils.isEmpty(value)) {
				// Only the exact text "1" turns the flag on; "0", "true" or any other non-empty
				// text turns it off.
				payParams.setEnabled(String.valueOf(1).equals(value));
			}
			value = params.get(ByteDecoder.decode(new byte[]{}, 135));
			if (!TextUtils.isEmpty(value)) {
				payParams.setExtra(value);
			}
			ReportInfo.parseMap(params, payParams);
			return payParams;
		}
		LOG.e(StringDecryptor.decryptToString(new byte[]{}, 216),
				ByteDecoder.decode(new byte[]{}, 21));
		return null;
	}

	public boolean hasOrderNo()
	{
		// Uses the same test as getOrderNo, so true means getOrderNo returns pluginPackage rather
		// than falling back to appId.
		return !TextUtils.isEmpty(pluginPackage);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public Map<String,String> toMap()
	{
		Map<String,String> map = new HashMap<>();
		// The flag is always written, as "1" or "0", so a later fromMap restores it; extra is
		// written only when non-empty, so an empty extra is not carried over.
		String value = String.valueOf(enabled ? 1 : 0);
		map.put(ByteDecoder.decode(new byte[]{}, 149), value);
		if (!TextUtils.isEmpty(extra))
		{
			value = extra;
			map.put(StringDecryptor.decryptToString(new byte[]{}, 185), value);
		}
		fillMap(map);
		return map;
	}

	public String getOrderNo()
	{
		// An empty pluginPackage falls through to appId, which may itself be null or empty.
		if (!TextUtils.isEmpty(pluginPackage)) {
			return pluginPackage;
		}
		return appId;
	}

	public void setExtra(String extra)
	{
		this.extra = extra;
	}

	public String getExtra()
	{
		return extra;
	}

	// The account's own values, as the service app or the web login hands them over.
	private String openId;
	private String userName;
	private String uid;
	private String authToken;
	private String accessToken;
	private String sessionToken;
	private String parentKey;
	private String orderAmount;
	private String productName;
	private String payToken;

	public String getOpenId()
	{
		return openId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getToken()
	{
		// token is inherited from ReportInfo and is filled by parseMap, not by a setter here.
		return token;
	}

	public String getUid()
	{
		return uid;
	}

	public String getAuthToken()
	{
		return authToken;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public String getSessionToken()
	{
		return sessionToken;
	}

	public String getParentKey()
	{
		return parentKey;
	}

	public boolean hasParent()
	{
		return !TextUtils.isEmpty(parentKey);
	}

	public void setOrderAmount(String orderAmount)
	{
		this.orderAmount = orderAmount;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public void setPayToken(String payToken)
	{
		this.payToken = payToken;
	}

	@Override
	public String toString()
	{
		// Field values are spelled out only when debug logging is on; otherwise the inherited
		// toString is used.
		if (LOG.DEBUG)
		{
			StringBuilder builder = new StringBuilder();
			builder.append(StringDecryptor.decryptToString(new byte[]{}, 53));
			builder.append(appId);
			builder.append(StringDecryptor.decryptToString(new byte[]{}, 203));
			builder.append(pluginPackage);
			builder.append(ByteDecoder.decode(new byte[]{}, 201));
			builder.append(versionName);
			builder.append(StringDecryptor.decryptToString(new byte[]{}, 85));
			builder.append(enabled);
			builder.append(StringDecryptor.decryptToString(new byte[]{}, 114));
			builder.append(imei);
			builder.append(ByteDecoder.decode(new byte[]{}, 89));
			return builder.toString();
		}
		return super.toString();
	}
}
