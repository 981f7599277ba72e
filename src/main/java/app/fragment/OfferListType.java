/*
 * Gson TypeToken for List<SpecialOfferModel>; the listener passed to the constructor is ignored.
 */
package app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.util.List;

public class OfferListType extends TypeToken<List<SpecialOfferModel>> {
    public OfferListType(OfferListListener listener) {

    }
}
