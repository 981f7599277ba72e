/*
 * Fixed event kinds, each carrying the token string that the tracker's purchase, register and
 * activity methods pass to trackEvents.
 */
package com.fennedor.tracking;

public enum FennedorEvents {
    SIGNUP("signup"),
    PURCHASE("purchase"),
    ACTIVITY_1("activity1"),
    ACTIVITY_2("activity2"),
    ACTIVITY_3("activity3");
    public String value;

    FennedorEvents(String val) {
        value = val;
    }

    public String getValue() {
        return value;
    }
}
