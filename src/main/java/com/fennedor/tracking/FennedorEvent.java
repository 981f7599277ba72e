/*
 * Holds one tracked event, made of the token naming it and its string key-value data;
 * getDataString turns that data into JSON with Gson.
 */
package com.fennedor.tracking;

import com.google.gson.Gson;

import java.util.HashMap;

public class FennedorEvent {
    public String eventToken;
    public HashMap<String, String> data;

    public FennedorEvent(String token, HashMap<String, String> data) {
        this.eventToken = token;
        this.data = data;
    }

    public HashMap<String, String> getDataHashMap() {
        return data;
    }

    public String getDataString() {
        // A null data map serializes as the text null.
        return new Gson().toJson(data);
    }

    public String getEventToken() {
        return eventToken;
    }
}
