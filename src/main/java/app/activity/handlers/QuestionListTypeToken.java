package app.activity.handlers;

import com.quaretix.quiz.activity.TrueFalseActivity;
import com.quaretix.quiz.model.QuestionModel;

import java.util.List;

/**
 * Subclassing keeps List<QuestionModel> as the generic supertype. The listener argument is not
 * stored.
 */
public class QuestionListTypeToken extends c.g.d.g0.a_2<List<QuestionModel>> {

    public QuestionListTypeToken(TrueFalseActivity.QuestionsResponseListener v) {

    }
}
