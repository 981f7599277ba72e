package app.easypay.model;

import c.g.d.e0.c_2;

/**
 * Pairs a url with an int code, which is 0 when unset.
 */
public class ResponseInfo {
    @c_2("responseCode")
    public int responseCode;

    @c_2("url")
    public String url;

}
