package app.activity.handlers;

import android.widget.TextView;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.quaretix.quiz.activity.ScratchcardsActivity;
import com.quaretix.quiz.model.ScratchCard;

/**
 * The card and amount view are stored but not read in the shown callback.
 */
public class ScratchProgressListener implements ScratchView.b_2 {

    public final ScratchcardsActivity activity;
    public final ScratchCard card;
    public final TextView view;

    public ScratchProgressListener(ScratchcardsActivity v, ScratchCard item, TextView amount_view) {

        this.activity = v;
        this.card = item;
        this.view = amount_view;
    }

    @Override
    public void a(ScratchView scretchimageview, float v) {

        // reveal the whole card once half of it is scratched
        if (v>=.5){
            scretchimageview.f();
        }

    }
}
