/*
 * Opens one fragment chosen by the "fragment" text extra of the launching intent, matched without
 * regard to case. The activity finishes at once when the extra is absent, empty or unknown.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.fragment.AddFundsFragment;
import app.fragment.LoyaltyBonusFragment;
import app.fragment.ProfileFragment;
import app.fragment.SpecialOfferFragment;

import com.quaretix.quiz.R;

public class DisplayFragmentActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back runs BackNavigation.onBack() and then closes this whole screen.
        BackNavigation.onBack();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_fragment);
        final String fragmentType = getIntent().getStringExtra("fragment");
        Fragment fragment = null;
        if (!TextUtils.isEmpty(fragmentType)) {
            // For example, "AddFunds" and "addfunds" both pick AddFundsFragment, while "wallet"
            // leaves fragment null and the activity finishes.
            if ("addfunds".equalsIgnoreCase(fragmentType)) {
                fragment = new AddFundsFragment();
            } else if ("account".equalsIgnoreCase(fragmentType)) {
                fragment = new ProfileFragment();
            } else if ("jackpot".equalsIgnoreCase(fragmentType)) {
                fragment = new JackPotFragment();
            } else if ("offer".equalsIgnoreCase(fragmentType)) {
                fragment = SpecialOfferFragment.newInstance(true);
            } else if ("loyalty".equalsIgnoreCase(fragmentType)) {
                fragment = new LoyaltyBonusFragment();
            }
        }
        if (fragment != null) {
            // A recreated activity gets its fragment back from the fragment manager.
            if (savedInstanceState != null) return;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A newly built fragment has no tag yet, so getTag() gives null and the fragment is
            // added without a tag.
            fragmentTransaction.add(R.id.frame_container, fragment, fragment.getTag());
            fragmentTransaction.commit();
        } else {
            finish();
        }
    }
}
