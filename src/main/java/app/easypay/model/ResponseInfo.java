/*
 * Gson shape pairing a primitive response code, zero when absent, with a URL.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

public class ResponseInfo {
    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("url")
    public String url;

}
