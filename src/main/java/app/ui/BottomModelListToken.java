/*
 * Captures the generic type List<BottomModel> so Gson can deserialize into it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.BottomModel;

import java.util.List;

public class BottomModelListToken extends TypeToken<List<BottomModel>> {

}
