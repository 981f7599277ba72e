/*
 * Carries the generic type List<QuestionModel> for Gson; the questions response listener passed to
 * the constructor is ignored.
 */
package app.activity.handlers;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.activity.TrueFalseActivity;
import com.quaretix.quiz.model.QuestionModel;

import java.util.List;

public class QuestionListTypeToken extends TypeToken<List<QuestionModel>> {

    public QuestionListTypeToken(TrueFalseActivity.QuestionsResponseListener v) {

    }
}
