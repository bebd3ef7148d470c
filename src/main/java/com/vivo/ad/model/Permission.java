package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One permission that an advertised app asks for: its name and what it is for.
 */
public class Permission implements Serializable {
    private final String name;
    private final String description;

    /**
     * Each field is read once from the JSON; JsonParserUtil decides what a missing key gives.
     */
    public Permission(JSONObject json) {
        name = JsonParserUtil.getString("name", json);
        description = JsonParserUtil.getString("description", json);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
