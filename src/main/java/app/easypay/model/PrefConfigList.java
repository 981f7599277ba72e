package app.easypay.model;

import c.g.d.e0.c_2;

import java.util.ArrayList;
import java.util.List;

public class PrefConfigList {
    /**
     * Stored under configList, and ConfigStore caps additions at five entries.
     */
    @c_2("prefList")
    public List<AssistBase> prefList = new ArrayList<AssistBase>();

}
