/*
 * Carries the generic type List<SpecialOfferModel> for Gson; the listener passed to the
 * constructor is ignored.
 */
package app.activity.handlers;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.util.List;

public class SpecialOfferTypeToken extends TypeToken<List<SpecialOfferModel>> {

    public SpecialOfferTypeToken(Response.Listener<String> v) {

    }
}
