package app.easypay.model;

import c.g.d.e0.c_2;

import java.util.ArrayList;

/**
 * An entry of AssistBase.pages. Operations starts null, so check before iterating.
 */
public class OperationGroup {

    @c_2("operations")
    public ArrayList<OperationAction> operations = null;

    @c_2("url")
    public String url;

}
