package app.quiz.adapter;

import android.widget.CompoundButton;

import app.storage.IndexListener;

public class ComboCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ComboAdapter holder;
    public final int position;

    public ComboCheckListener(ComboAdapter comboAdapter, int position) {
        this.holder = comboAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.holder.checkedPositions.add(this.position);
        } else {
            this.holder.checkedPositions.remove(Integer.valueOf(this.position));
        }
        IndexListener indexListener = this.holder.listener;
        if (indexListener != null) {
            indexListener.onIndexChanged(this.position);
        }
    }
}
