package app.activity.handlers;

import com.quaretix.quiz.activity.QuizABCDActivity;
import com.quaretix.quiz.model.QuestionModel;

import java.util.List;

// Type token used to parse the question list from JSON.
public class QuestionListType extends c.g.d.g0.a_2<List<QuestionModel>> {
    /**
     * Subclassing keeps List<QuestionModel> in the generic superclass, readable through
     * reflection.
     */
    public QuestionListType(QuizABCDActivity.QuestionsListener questionsListener) {
    }
}
