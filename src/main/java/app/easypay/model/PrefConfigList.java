/*
 * Gson wrapper for the cached list of configurations, which starts as an empty list.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrefConfigList {
    @SerializedName("prefList")
    public List<AssistBase> prefList = new ArrayList<AssistBase>();

}
