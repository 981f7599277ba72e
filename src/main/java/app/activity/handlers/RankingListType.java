package app.activity.handlers;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.RankingPageModel;

import java.util.List;

// Type token used to parse the ranking list from JSON.
public class RankingListType extends TypeToken<List<RankingPageModel>> {
    /**
     * Subclassing keeps List<RankingPageModel> in the generic superclass for reflection.
     */
    public RankingListType(Response.Listener<String> rankingListener) {
    }
}
