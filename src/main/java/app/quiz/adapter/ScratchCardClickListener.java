package app.quiz.adapter;

import android.view.View;

public class ScratchCardClickListener implements View.OnClickListener {
    public final ScratchCardAdapter owner;
    public final int position;

    public ScratchCardClickListener(ScratchCardAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when ScratchCardAdapter has no listener. Otherwise it reports the position
        // captured at bind time.
        if(null != owner.listener){
            owner.listener.onIndexChanged(position);
        }
    }
}
