/*
 * Gson TypeToken subclass whose getType() yields List<JackpotEntry> for the jackpot data array.
 */
package app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.JackpotEntry;

import java.util.List;

public class JackpotTypeToken extends TypeToken<List<JackpotEntry>> {
    public JackpotTypeToken(JackpotResponseListener jackpotResponseListener) {
    }
}
