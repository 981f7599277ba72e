package app.activity.handlers;

import com.google.gson.reflect.TypeToken;
import com.android.volley.Response;
import com.quaretix.quiz.model.OffersModel;

import java.util.List;

// Type token used to parse the offers list from JSON.
public class OffersListType extends TypeToken<List<OffersModel>> {
    /**
     * Subclassing keeps List<OffersModel> in the generic superclass for reflection.
     */
    public OffersListType(Response.Listener<String> offersListener) {
    }
}
