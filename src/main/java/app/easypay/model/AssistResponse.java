/*
 * Gson shape of an assist reply: a status code, a message and an optional configuration.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

public class AssistResponse {
    @SerializedName("assistBaseSRO")
    public AssistBase assistBaseSro;

    @SerializedName("responseCode")
    public Integer responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;
}
