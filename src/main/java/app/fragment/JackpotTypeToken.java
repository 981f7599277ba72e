package app.fragment;

import com.quaretix.quiz.model.JackpotEntry;

import java.util.List;

/**
 * Captures List<JackpotEntry> as a generic type so JackpotResponseListener can convert "data".
 */
public class JackpotTypeToken extends c.g.d.g0.a_2<List<JackpotEntry>> {
    public JackpotTypeToken(JackpotResponseListener jackpotResponseListener) {
    }
}
