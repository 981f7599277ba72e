package app.activity.handlers;

import com.quaretix.quiz.activity.OffersActivity;
import com.quaretix.quiz.model.OffersModel;

import java.util.List;

// Type token used to parse the offers list from JSON.
public class OffersListType extends c.g.d.g0.a_2<List<OffersModel>> {
    /**
     * Subclassing keeps List<OffersModel> in the generic superclass for reflection.
     */
    public OffersListType(OffersActivity.OffersListener offersListener) {
    }
}
