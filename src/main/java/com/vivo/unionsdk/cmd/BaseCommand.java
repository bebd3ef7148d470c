package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One command of the SDK's protocol with the account and payment service app: a key and
 * its parameters, sent as JSON.
 */
public class BaseCommand {
    private final String commandKey;
    /**
     * Values added through addParam are never null. fromJson puts its values in directly.
     */
    protected final HashMap<String, String> params = new HashMap<String, String>();

    public BaseCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void addParam(String key, String value) {
        // A null key or value is dropped silently, so optional fields just don't appear in the
        // JSON.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void addParams(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
    }

    /** Fills the parameters from the JSON that came with the command. */
    public void fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is kept as text. optString turns numbers and booleans into strings,
                // e.g. {"code":0} gives "0".
                params.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON fails in the constructor, so no parameter is filled and the map keeps
            // what it had.
            LOG.e("BaseCommand", "bad command data for " + commandKey, e);
        }
    }

    /** Runs a command received from the other side; the client's own commands only travel. */
    public void doExec(Context context, boolean shouldExecute) {
    }

    @Override
    public String toString() {
        // Logs show the key followed by the map, e.g. ClientLaunchCommand{launchId=7}.
        return commandKey + params;
    }
}
