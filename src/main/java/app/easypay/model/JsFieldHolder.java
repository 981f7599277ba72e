package app.easypay.model;

import c.g.d.e0.c_2;

/**
 * Holds one jsField string, read through getJsField.
 */
public class JsFieldHolder {

    @c_2("jsField")
    public String jsField;

    public String getJsField() {
        return jsField;
    }
}
