package app.activity.handlers;

import com.quaretix.quiz.model.JackpotTableResultModel;

import java.util.List;

/**
 * Subclassing keeps List<JackpotTableResultModel> as the generic supertype. The listener argument
 * is not stored.
 */
public class JackpotTableTypeToken extends c.g.d.g0.a_2<List<JackpotTableResultModel>> {

    public JackpotTableTypeToken(JackpotResultsResponseListener l) {
    }
}
