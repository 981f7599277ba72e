/*
 * One operation within a page: an action type, a script template and its metadata, all strings.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

public class OperationAction {
    @SerializedName("actionType")
    public String actionType;

    @SerializedName("jsTemplate")
    public String jsTemplate;

    @SerializedName("actionMetadata")
    public String actionMetadata;

}
