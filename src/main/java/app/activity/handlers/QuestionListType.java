package app.activity.handlers;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.QuestionModel;

import java.util.List;

// Type token used to parse the question list from JSON.
public class QuestionListType extends TypeToken<List<QuestionModel>> {
    /**
     * Subclassing keeps List<QuestionModel> in the generic superclass, readable through
     * reflection.
     */
    public QuestionListType(Response.Listener<String> questionsListener) {
    }
}
