/*
 * Subclassing TypeToken keeps List<LoyaltyBonusModel> at runtime, so Gson can build that list from
 * a JSON array.
 */
package app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.LoyaltyBonusModel;

import java.util.List;

public class LoyaltyBonusListType extends TypeToken<List<LoyaltyBonusModel>> {

    public LoyaltyBonusListType(LoyaltyBonusResponseListener listener) {
    }
}
