package com.calnenex.osdk.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the vendor server's reply {"code":n,"msg":"...","data":{...}}; null when the body is not that.
 */
public class ResponseParser {
    public JSONObject parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            return json.has("code") ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
