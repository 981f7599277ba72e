/*
 * Row click handler that flips its view holder's checkbox. The change then reaches the checkbox's
 * OnCheckedChangeListener, so tapping the row and tapping the box act alike.
 */
package app.quiz.adapter;

import android.view.View;
import android.widget.CheckBox;

public class ComboCheckClickListener implements View.OnClickListener {

    public final ComboAdapter.ComboViewHolder holder;

    public ComboCheckClickListener(ComboAdapter comboAdapter, ComboAdapter.ComboViewHolder comboViewHolder) {
        this.holder = comboViewHolder;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
