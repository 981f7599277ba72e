package app.activity.handlers;

import com.quaretix.quiz.activity.ScratchcardsActivity;
import com.quaretix.quiz.model.ScratchCard;

import java.util.List;

/**
 * Subclassing keeps List<ScratchCard> as the generic supertype. The listener argument is not
 * stored.
 */
public class ScratchCardListTypeToken extends c.g.d.g0.a_2<List<ScratchCard>> {

    public ScratchCardListTypeToken(ScratchcardsActivity.ScratchCardsResponseListener x) {
    }
}
