/*
 * Gson holder for a single jsField string, read through a plain getter.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

public class JsFieldHolder {

    @SerializedName("jsField")
    public String jsField;

    public String getJsField() {
        return jsField;
    }
}
