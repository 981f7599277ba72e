/*
 * One page entry of a configuration, pairing a URL with a list of operations.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperationGroup {

    @SerializedName("operations")
    public ArrayList<OperationAction> operations = null;

    @SerializedName("url")
    public String url;

}
