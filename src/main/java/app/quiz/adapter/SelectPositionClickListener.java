/*
 * Marks a redeem row as the chosen account, then rebinds every row, so the row checked before is
 * unchecked and only this one shows checked.
 */
package app.quiz.adapter;

import android.view.View;

public class SelectPositionClickListener implements View.OnClickListener {
    public final int position;
    public final RedeemAdapter owner;
    public SelectPositionClickListener(RedeemAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.selectedPosition = position;

        owner.notifyDataSetChanged();
    }
}
