package app.easypay.model;

import c.g.d.e0.c_2;

import java.util.ArrayList;

public class AssistBase {

  @c_2("bankName")
  public String bankName;

  @c_2("payMode")
  public String payMode;

  @c_2("cardScheme")
  public String cardScheme;

  @c_2("etag")
  public String etag;

  @c_2("pages")
  public ArrayList<OperationGroup> pages = null;

  @c_2("enabled")
  public Boolean enabled;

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
    // Equality uses only bank name, pay mode and card scheme, joined as text, with a null field
    // joining as "null". Etag, pages and enabled are ignored.
    return (bankName + payMode + cardScheme).equals(
        object.bankName + object.payMode + object.cardScheme);
  }

  @Override
  public String toString() {
    return bankName + payMode + cardScheme;
  }
}
