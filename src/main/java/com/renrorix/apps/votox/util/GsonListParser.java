package com.renrorix.apps.votox.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class GsonListParser {

    /**
     * Returns null when json is null or is not a JSON array (a call's hang-up carries a bare
     * duration where a call start carries a list).
     */
    public static List<?> parseList(Gson gson, String json) {
        try {
            return gson.fromJson(json, List.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
