/*
 * Forwards both methods to JsonParser unchanged, so it parses and throws exactly as JsonParser
 * does.
 */
package io.aida.plato.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store.base family's name for JsonParser.
 */
public class JsonUtils {

    public static JSONObject parseObject(String json) {
        return JsonParser.parseObject(json);
    }

    public static JSONArray parseArray(String json) {
        return JsonParser.parseArray(json);
    }
}
