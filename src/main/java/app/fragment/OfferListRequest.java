/*
 * Request for one game type's special offers; the fragment argument is dropped and only gameTypeId
 * is kept.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

public class OfferListRequest extends StringRequest {
    public final String gameTypeId;

    public OfferListRequest(SpecialOfferFragment specialOfferFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String gameTypeId) {
        super(method, url, listener, errorListener);
        this.gameTypeId = gameTypeId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // user_id comes from Helpers.putUserId under the given key, not from any fragment field.
        Helpers.putUserId(params, "user_id");
        // gameTypeId is fixed at construction, so each game type needs its own request object.
        params.put("game_type_id", gameTypeId);
        return params;
    }
}
