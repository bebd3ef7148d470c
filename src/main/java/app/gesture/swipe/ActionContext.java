/*
 * Carries one action's type, name and JSON params, which touch handlers read and write, plus an
 * optional behavior map that applyBehaviors copies into those params.
 */
package app.gesture.swipe;

import app.animation.json.AbstractJsonValue;
import app.animation.json.JsonValue;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ads.bidding.helper.Logger;

public class ActionContext {
	public boolean applied = false;

	public final int type;
	public final String name;
	public final JSONObject defaults;
	public final Map<String, AbstractJsonValue> behaviors;
	public final JSONObject params;
	public final String group;
	public final String tag;
	public final JSONObject extraConfig;
	public final boolean enabled;
	public final String description;
	public final String label;

	public int resultCode = 0;

	/**
	 * Only type and name are set. Params starts empty, so handlers built from it take their
	 * no-params path, and applyBehaviors returns at once because behaviors is null.
	 */
	public ActionContext(int type, String name) {
		this.type = type;
		this.name = name;
		tag = null;
		params = new JSONObject();
		behaviors = null;
		group = null;
		extraConfig = null;
		defaults = null;
		enabled = false;
		description = null;
		label = null;
	}


	public int getResultCode() {
		return resultCode;
	}

	public void putParam(String k, Object v) {
		try {
			// putOpt skips the entry when the value is null, so a missing value never clears an
			// existing key.
			params.putOpt(k, v);
		} catch (JSONException e) {
			Logger.logException(e.getMessage(), e);
		}
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void applyBehaviors(JSONObject behaviorData) {
		if (behaviorData == null || behaviors == null || behaviorData.length() <= 0 || behaviors.size() <= 0) {
			return;
		}
		for (Map.Entry<String, AbstractJsonValue> entry : behaviors.entrySet()) {
			// The first call resolves each value; once applied is set, later calls read the stored
			// value directly.
			JsonValue value = applied ? entry.getValue() : entry.getValue().resolve();
			Object val = value.rawValue(behaviorData);
			if (val == null) continue;
			putParam(entry.getKey(), val);
		}
		applied = true;
	}
}
