package app.fragment;

import com.quaretix.quiz.model.SpecialOfferModel;

import java.util.List;

/**
 * Its generic superclass carries List<SpecialOfferModel>, which getType() hands to the offer
 * parser. The listener argument is unused.
 */
public class GameListTypeToken extends c.g.d.g0.a_2<List<SpecialOfferModel>> {
    public GameListTypeToken(GameListResponseListener listener) {

    }
}
