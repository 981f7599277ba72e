/*
 * Row click handler that runs the radio button's click listener through callOnClick. This skips
 * the button's own performClick toggle, so the selection change is left entirely to that listener.
 */
package app.quiz.adapter;

import android.view.View;

public class SpecialOfferClickListener implements View.OnClickListener {
    public final SpecialOfferAdapter.SpecialOfferViewHolder holder;

    public SpecialOfferClickListener(SpecialOfferAdapter specialOfferAdapter, SpecialOfferAdapter.SpecialOfferViewHolder specialOfferViewHolder) {
        this.holder = specialOfferViewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.radioButton.callOnClick();
    }
}
