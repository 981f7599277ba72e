package app.easypay.model;

import c.g.d.e0.c_2;

/**
 * ConfigStore caches assistBaseSro only when the code is non-null and not 403.
 */
public class AssistResponse {
    @c_2("assistBaseSRO")
    public AssistBase assistBaseSro;

    @c_2("responseCode")
    public Integer responseCode;

    @c_2("responseMessage")
    public String responseMessage;
}
