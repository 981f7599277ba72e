package app.easypay.model;

import c.g.d.e0.c_2;

/**
 * One step of an OperationGroup, with all three fields as plain strings.
 */
public class OperationAction {
    @c_2("actionType")
    public String actionType;

    @c_2("jsTemplate")
    public String jsTemplate;

    @c_2("actionMetadata")
    public String actionMetadata;

}
