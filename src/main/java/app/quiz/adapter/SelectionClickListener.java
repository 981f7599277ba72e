package app.quiz.adapter;

import android.view.View;

/**
 * Moves the selection in SpecialOfferAdapter to the clicked row and reports the new index.
 */
public class SelectionClickListener implements View.OnClickListener {
    public final SpecialOfferAdapter holder;
    public final int position;

    public SelectionClickListener(SpecialOfferAdapter holder, int position) {
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // redraw both the previously selected row and the newly selected one
        int previousItem=holder.selectedPosition;
        holder.selectedPosition = position;
        holder.notifyItemChanged(previousItem);
        previousItem=holder.selectedPosition;
        holder.notifyItemChanged(previousItem);
        // The listener is optional. The selection still changes when none is set.
        if(holder.listener!=null){
            holder.listener.onIndexChanged(holder.selectedPosition);
        }
    }
}
