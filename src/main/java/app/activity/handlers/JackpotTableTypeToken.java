/*
 * Carries the generic type List<JackpotTableResultModel> for Gson; the listener passed to the
 * constructor is ignored.
 */
package app.activity.handlers;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.JackpotTableResultModel;

import java.util.List;

public class JackpotTableTypeToken extends TypeToken<List<JackpotTableResultModel>> {

    public JackpotTableTypeToken(JackpotResultsResponseListener l) {
    }
}
