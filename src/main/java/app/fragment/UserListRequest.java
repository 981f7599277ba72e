package app.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends only the ProfileFragment's user_id, read when this method builds the map, so userId must
 * be set by then.
 */
public class UserListRequest extends c.b.c.w.n {
    public final ProfileFragment fragment;
    public UserListRequest(ProfileFragment fragment, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super( method, url, listener, errorListener);
        this.fragment= fragment;
    }



    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",fragment.userId);
        return params;
    }
}
