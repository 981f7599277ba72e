package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class WalletRequest extends c.b.c.w.n {
    public final ProfileFragment fragment;

    public WalletRequest(ProfileFragment fragment, int method, String getUrl, c.b.c.q.b_2 responseListener, c.b.c.q.a_2 errorListener) {
        super(method, getUrl, responseListener, errorListener);
        this.fragment = fragment;
    }

    /**
     * user_id is read when f() runs, not at construction, so the fragment's userId must be set by
     * then.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", fragment.userId);
        return params;
    }
}
