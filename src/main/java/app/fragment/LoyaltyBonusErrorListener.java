package app.fragment;

import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * Dismisses the progress dialog before showing the toast. The list and layouts keep whatever they
 * showed before.
 */
public class LoyaltyBonusErrorListener implements c.b.c.q.a_2 {
    public final LoyaltyBonusFragment fragment;

    public LoyaltyBonusErrorListener(LoyaltyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.c.u error) {
        LoyaltyBonusFragment.dismissProgress(fragment);
        Toast.makeText(fragment.w(), fragment.b(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
