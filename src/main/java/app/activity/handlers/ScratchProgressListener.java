package app.activity.handlers;

import android.widget.TextView;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.quaretix.quiz.activity.ScratchcardsActivity;
import com.quaretix.quiz.model.ScratchCard;

/**
 * The amount view is stored but not read; the card is reported to the server once revealed.
 */
public class ScratchProgressListener implements ScratchView.IRevealListener {

    public final ScratchcardsActivity activity;
    public final ScratchCard card;
    public final TextView amountView;

    public ScratchProgressListener(ScratchcardsActivity activity, ScratchCard item, TextView amountView) {

        this.activity = activity;
        this.card = item;
        this.amountView = amountView;
    }

    @Override
    public void onRevealed(ScratchView scretchimageview) {
        activity.updateScratchCard(card.getId());
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scretchimageview, float v) {

        // reveal the whole card once half of it is scratched
        if (v>=.5){
            scretchimageview.reveal();
        }

    }
}
