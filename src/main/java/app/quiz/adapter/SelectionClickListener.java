/*
 * Moves the single selection in SpecialOfferAdapter to this listener's fixed position, then
 * reports the new index to an optional listener.
 */
package app.quiz.adapter;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
    public final SpecialOfferAdapter adapter;
    public final int position;

    public SelectionClickListener(SpecialOfferAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // redraw both the previously selected row and the newly selected one
        int previousItem=adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Both the old and new rows are redrawn. If the tapped row was already selected, both
        // calls name the same position.
        adapter.notifyItemChanged(previousItem);
        adapter.notifyItemChanged(adapter.selectedPosition);
        // When no listener is set, only the redraw happens.
        if(adapter.listener!=null){
            adapter.listener.onIndexChanged(adapter.selectedPosition);
        }
    }
}
