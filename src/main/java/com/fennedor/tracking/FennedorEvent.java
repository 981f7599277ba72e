package com.fennedor.tracking;

import c.g.d.k_2;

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
        return new k_2().a(data);
    }

    public String getEventToken() {
        return eventToken;
    }
}
