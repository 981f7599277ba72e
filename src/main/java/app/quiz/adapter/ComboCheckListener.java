/*
 * Records a checkbox change in the adapter's checkedPositions, then tells the adapter's
 * IndexListener, if there is one, which position changed. It does this for both checking and
 * unchecking.
 */
package app.quiz.adapter;

import android.widget.CompoundButton;

import app.storage.IndexListener;

public class ComboCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ComboAdapter adapter;
    public final int position;

    public ComboCheckListener(ComboAdapter comboAdapter, int position) {
        this.adapter = comboAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.adapter.checkedPositions.add(this.position);
        } else {
            // Integer.valueOf makes remove() delete by value, not by index: with [2, 7],
            // unchecking 7 removes the value 7 instead of failing on index 7.
            this.adapter.checkedPositions.remove(Integer.valueOf(this.position));
        }
        IndexListener indexListener = this.adapter.listener;
        if (indexListener != null) {
            indexListener.onIndexChanged(this.position);
        }
    }
}
