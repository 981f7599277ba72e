/*
 * Gson TypeToken subclass whose getType() yields List<PromocodeModel> for the promo list.
 */
package app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.PromocodeModel;

import java.util.List;

public class PromoTypeToken extends TypeToken<List<PromocodeModel>> {
    public PromoTypeToken(PromoListListener listener) {
    }
}
