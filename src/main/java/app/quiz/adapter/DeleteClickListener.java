/*
 * Passes a click on a redeem row's delete control to the adapter's IndexListener, with the row
 * position fixed when this listener was built.
 */
package app.quiz.adapter;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final RedeemAdapter owner;
    public DeleteClickListener(RedeemAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onIndexChanged(position);
        }
    }
}
