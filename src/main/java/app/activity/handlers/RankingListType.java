package app.activity.handlers;

import com.quaretix.quiz.activity.RankingPage;
import com.quaretix.quiz.model.RankingPageModel;

import java.util.List;

// Type token used to parse the ranking list from JSON.
public class RankingListType extends c.g.d.g0.a_2<List<RankingPageModel>> {
    /**
     * Subclassing keeps List<RankingPageModel> in the generic superclass for reflection.
     */
    public RankingListType(RankingPage.RankingListener rankingListener) {
    }
}
