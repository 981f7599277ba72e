/*
 * Opens the private preferences file named indicator for a context and keeps it, plus one editor
 * taken from it, in public fields; edits take effect only after apply or commit.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class IndicatorPrefs {
    public SharedPreferences.Editor editor;
    public int mode = Context.MODE_PRIVATE;
    public SharedPreferences preferences;
    public Context context;

    public IndicatorPrefs(Context context){
        this.context=context;
        preferences=this.context.getSharedPreferences("indicator",mode);
        editor=preferences.edit();
    }

}
