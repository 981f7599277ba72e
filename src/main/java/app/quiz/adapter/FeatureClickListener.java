/*
 * Opens the screen for a tapped feature row by comparing the item's title resource id with known
 * ids. Coupons, redeem points, refer and scratch cards each start their own activity. Spin wheel
 * does nothing. Any other title starts DisplayFragmentActivity in a new task, with a "fragment"
 * extra for jackpot, loyalty or special pass.
 */
package app.quiz.adapter;

import android.content.Intent;
import android.view.View;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.OffersActivity;
import com.quaretix.quiz.activity.RedeemQPointsActivity;
import com.quaretix.quiz.activity.Referal;
import com.quaretix.quiz.activity.ScratchcardsActivity;

public class FeatureClickListener implements View.OnClickListener {
    public final FeatureAdapter adapter;
    public final FeatureAdapter.FeatureItem feature;
    public FeatureClickListener(FeatureAdapter adapter, FeatureAdapter.FeatureItem feature){
        this.adapter = adapter;
        this.feature = feature;
    }
    @Override
    public void onClick(View view) {
        Intent intent = null;
        if(R.string.coupons == feature.titleRes){
            intent = new Intent(adapter.context, OffersActivity.class);
        }else if(R.string.redeem_qpoints == feature.titleRes){
            intent = new Intent(adapter.context, RedeemQPointsActivity.class);
        }else if(R.string.refer_earn == feature.titleRes){
            intent = new Intent(adapter.context, Referal.class);
        }else if(R.string.spinwheel == feature.titleRes){
            // Returning here skips startActivity, so a spin wheel tap has no effect.
            return;
        }else if(R.string.scratch_cards == feature.titleRes){
            intent = new Intent(adapter.context, ScratchcardsActivity.class);
        }else {
            String fragmentName = null;
            intent = new Intent(adapter.context, DisplayFragmentActivity.class);
            // Only this branch adds the new-task flag; the four direct activity intents are
            // started without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(R.string.jackpot == feature.titleRes){
                fragmentName = "jackpot";
            }else if(R.string.loyalty_bonus == feature.titleRes) {
                fragmentName = "loyalty";
            }else if(R.string.specialpass == feature.titleRes) {
                fragmentName = "offer";
            }
            // For a title that matches none of the three, the activity is started with no
            // "fragment" extra.
            if (fragmentName != null) {
                intent.putExtra("fragment", fragmentName);
            }
        }
        // Every branch that reaches this line has set the intent, so the call always has an intent
        // to start.
        adapter.context.startActivity(intent);
    }
}
