/*
 * Cached assist configuration for one bank, pay mode and card scheme, with its pages of operations
 * and the etag it was saved under.
 */
package app.easypay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssistBase {

  @SerializedName("bankName")
  public String bankName;

  @SerializedName("payMode")
  public String payMode;

  @SerializedName("cardScheme")
  public String cardScheme;

  @SerializedName("etag")
  public String etag;

  @SerializedName("pages")
  public ArrayList<OperationGroup> pages = null;

  @SerializedName("enabled")
  public Boolean enabled;

  /**
   * Equal when the concatenated bank name, pay mode and card scheme match; etag, pages and enabled
   * are ignored.
   */
  @Override
  public boolean equals(Object src) {
    if (src == null) {
      return false;
    }
    if (!  (src instanceof AssistBase)) {
      return false;
    }
    if (src == this) {
      return true;
    }
    AssistBase object = (AssistBase)src;
    return (bankName + payMode + cardScheme).equals(
        object.bankName + object.payMode + object.cardScheme);
  }

  /**
   * This is the same key that equals compares and that ConfigStore matches lookups against.
   */
  @Override
  public String toString() {
    return bankName + payMode + cardScheme;
  }
}
