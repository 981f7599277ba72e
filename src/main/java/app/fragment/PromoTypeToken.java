package app.fragment;

import com.quaretix.quiz.model.PromocodeModel;

import java.util.List;

/**
 * Captures List<PromocodeModel> as a generic type so PromoListListener can convert "data".
 */
public class PromoTypeToken extends c.g.d.g0.a_2<List<PromocodeModel>> {
    public PromoTypeToken(PromoListListener this_) {
    }
}
