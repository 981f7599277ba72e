/*
 * Carries the generic type List<ScratchCard> for Gson; the response listener passed to the
 * constructor is ignored.
 */
package app.activity.handlers;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.ScratchCard;

import java.util.List;

public class ScratchCardListTypeToken extends TypeToken<List<ScratchCard>> {

    public ScratchCardListTypeToken(Response.Listener<String> x) {
    }
}
