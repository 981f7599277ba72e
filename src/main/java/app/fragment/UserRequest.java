package app.fragment;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose only parameter is user_id, added through AppUtils. The fragment argument is not
 * stored.
 */
public class UserRequest extends c.b.c.w.n {
    public UserRequest(SpecialOfferFragment fragment, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }



    @Override
    public Map<String, String> f() {
        HashMap<String, String> params = new HashMap<>();
        AppUtils.add(params, "user_id");
        return params;
    }
}
