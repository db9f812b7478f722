/*
 * Reads the status code and API key from a login response, looking each key up again on every
 * getter call and returning the field's earlier value when the key is missing.
 */
package com.lanrivan.botmoteros.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {


    private int status;
    private String apiKey;
    private JSONObject content;

    public LoginParser(JSONObject c) {
        content = c;
    }

    public int getStatus() {
        try {
            // Status starts at 0, so a first failed read returns 0.
            status = (int) content.get("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApiKey() {
        try {
            apiKey = (String) content.get("apiKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
