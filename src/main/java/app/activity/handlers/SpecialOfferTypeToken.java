package app.activity.handlers;

import com.quaretix.quiz.activity.SpecialOfferPaymentActivity;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.util.List;

/**
 * Subclassing keeps List<SpecialOfferModel> as the generic supertype. The listener argument is not
 * stored.
 */
public class SpecialOfferTypeToken extends c.g.d.g0.a_2<List<SpecialOfferModel>> {

    public SpecialOfferTypeToken(SpecialOfferPaymentActivity.SpecialOffersResponseListener v) {

    }
}
