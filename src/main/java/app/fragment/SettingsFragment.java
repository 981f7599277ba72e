/*
 * Settings screen. onCreateView loads the option labels from a string array resource, gives them
 * to a SettingsAdapter with itemClickListener, and sets up logout. A tap maps the label back to a
 * screen by comparing it, ignoring case, with string resources in a fixed order, then starts that
 * activity. The support option instead sends an email through a chooser narrowed to installed mail
 * apps by createEmailChooser. onResume rebinds the list each time the fragment comes back.
 */
package app.fragment;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.SettingsAdapter;
import app.storage.IndexListener;
import app.storage.PrefsCache;

import com.quaretix.quiz.activity.AddBankDetailsActivity;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.GameOrder;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.activity.NotificationsActivity;
import com.quaretix.quiz.activity.OffersActivity;
import com.quaretix.quiz.activity.Payment_History;
import com.quaretix.quiz.activity.PrivacyPolicy;
import com.quaretix.quiz.activity.ProfileUpdate;
import com.quaretix.quiz.activity.QpointsMenuHistory;
import com.quaretix.quiz.activity.RedeemQPointsActivity;
import com.quaretix.quiz.activity.Referal;
import com.quaretix.quiz.activity.RefundPolicy;
import com.quaretix.quiz.activity.ScratchcardsActivity;
import com.quaretix.quiz.activity.SpinWheelActivity;
import com.quaretix.quiz.activity.TermsActivity;
import com.quaretix.quiz.activity.WalletHistory;
import com.quaretix.quiz.activity.WebViewActivity;
import com.quaretix.quiz.activity.WithdrawAmountActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class SettingsFragment extends Fragment {
    public View rootView;
    public RecyclerView settingsList;
    public SettingsAdapter optionsAdapter;
    /**
     * Row order of the adapter equals the order of this list, so a tapped position indexes it
     * directly.
     */
    public List<String> options;
    public TextView versionText;
    public Button logoutButton;
    /**
     * Created as a field initializer, so it exists before onCreateView hands it to the adapter.
     */
    public IndexListener itemClickListener = new IndexListener() {
        @Override
        public void onIndexChanged(int position) {
            // The position reported by the adapter indexes the same options list the adapter was
            // given.
            String option = options.get(position);
            // An empty label starts nothing.
            if (!TextUtils.isEmpty(option)) {
                // Starting screen for a label that matches none of the branches below, which then
                // opens DashBoard.
                Intent intent = new Intent(getActivity(), DashBoard.class);
                // Labels are matched against resource text ignoring case only, e.g. "WALLET
                // HISTORY" matches "Wallet History" but not "Wallet  History"; the first branch
                // whose text matches wins.
                if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.jackpot))) {
                    intent = new Intent(getActivity(), DisplayFragmentActivity.class);
                    // DisplayFragmentActivity gets the screen to show from the "fragment" extra;
                    // the values used here are jackpot, loyalty, addfunds and account.
                    intent.putExtra("fragment", "jackpot");
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.loyalty_bonus))) {
                    intent = new Intent(getActivity(), DisplayFragmentActivity.class);
                    intent.putExtra("fragment", "loyalty");
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.payment_history))) {
                    intent = new Intent(getActivity(), Payment_History.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.game_history))) {
                    intent = new Intent(getActivity(), GameOrder.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.profile_update))) {
                    intent = new Intent(getActivity(), ProfileUpdate.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.wallet_history))) {
                    intent = new Intent(getActivity(), WalletHistory.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.withdraw_amount))) {
                    intent = new Intent(getActivity(), WithdrawAmountActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.qpoints))) {
                    intent = new Intent(getActivity(), QpointsMenuHistory.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.redeem_qpoints))) {
                    intent = new Intent(getActivity(), RedeemQPointsActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.scratch_cards))) {
                    intent = new Intent(getActivity(), ScratchcardsActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.spinwin))) {
                    intent = new Intent(getActivity(), SpinWheelActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.refer_earn))) {
                    intent = new Intent(getActivity(), Referal.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.support))) {
                    // Email setup runs in its own try; any exception is caught below and nothing
                    // is shown.
                    try {

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setData(Uri.parse("mailto:"));
                        String[] toEmails = {"support@app.example"};
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, toEmails);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                        emailIntent.setType("message/rfc822");

                        // The intent that is sent carries the recipient, empty subject and text,
                        // and the any-type MIME so createEmailChooser can copy it per mail app.
                        Intent openInChooser = new Intent(Intent.ACTION_SEND);
                        String to = "support@app.example";
                        openInChooser.setType("*/*");
                        openInChooser.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                        openInChooser.putExtra(Intent.EXTRA_SUBJECT, "");
                        openInChooser.putExtra(Intent.EXTRA_TEXT, "");
                        // The chooser goes through createEmailChooser, which narrows the list to
                        // mail apps when any are installed.
                        startActivity(createEmailChooser(openInChooser, "Send via email"), null);


                    } catch (Exception ex) {
                        // The exception is only read and dropped, so a failure, such as no app
                        // able to take the chooser, leaves the user on this screen.
                        ex.getMessage();
                    }
                    // Returns so the shared startActivity at the end is not reached for this
                    // option.
                    return;
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.notifications))) {
                    // Uses getContext where the other branches use getActivity; inside an attached
                    // fragment both give the host activity.
                    intent = new Intent(getContext(), NotificationsActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.add_account_details))) {
                    intent = new Intent(getActivity(), AddBankDetailsActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.privacy_policy))) {
                    intent = new Intent(getActivity(), PrivacyPolicy.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.terms_conditions))) {
                    intent = new Intent(getActivity(), TermsActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.refund_policy))) {
                    intent = new Intent(getActivity(), RefundPolicy.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.coupons))) {
                    intent = new Intent(getActivity(), OffersActivity.class);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.offerdetails))) {
                    // The first banner's page, stored by the home screen; the fixed page until one is stored.
                    String offerUrl = PrefsCache.getInstance().getString("offer_url");
                    // The page address is passed under the extra key url.
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", TextUtils.isEmpty(offerUrl) ? "https://app.example/50Days-Quiz" : offerUrl);
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.add_funds))) {
                    intent = new Intent(getActivity(), DisplayFragmentActivity.class);
                    intent.putExtra("fragment", "addfunds");
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.myaccount))) {
                    intent = new Intent(getActivity(), DisplayFragmentActivity.class);
                    intent.putExtra("fragment", "account");
                } else if (option.equalsIgnoreCase(getString(com.quaretix.quiz.R.string.aboutus))) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://app.example/assets/dist/aboutus.html");
                }
                // Single launch point for every branch except support, including the DashBoard
                // default when nothing matched.
                startActivity(intent, null);

            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on each resume; the null check skips this when no adapter has been
        // created.
        if (optionsAdapter != null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a chooser that offers the given intent to mail apps only. It finds the activities
     * answering ACTION_SENDTO with a mailto Uri, makes one copy of originalIntent per package, and
     * uses the first copy as the chooser's target and the rest as initial intents. With no mail
     * app it falls back to a chooser over every app matching the intent's MIME type.
     */
    public Intent createEmailChooser(Intent originalIntent, CharSequence chooserTitle) {
        // extract all intents using queryIntentActivities from the package manager
        Stack<Intent> targetedIntents = new Stack<>();
        // intent used to find e-mail apps
        Intent emailSelector = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@domain.com", null));
        // get all activities installed to handle e-mail
        List<ResolveInfo> availableActivities = getContext().getPackageManager().queryIntentActivities(emailSelector, 0);
        // convert Activity into Intent and add them in stack
        for (ResolveInfo availableActivity : availableActivities) {
            // Copies the intent, so setting a package on the copy leaves originalIntent unchanged
            // for later copies and the fallback.
            Intent target = new Intent(originalIntent);
            target.setPackage(availableActivity.activityInfo.packageName);
            targetedIntents.add(target);
        }
        if (targetedIntents.isEmpty()) {
            // return just chooser with list based on mime-type
            return Intent.createChooser(originalIntent, chooserTitle);
        } else {
            // first targeted intent becomes the chooser's main intent
            Intent firstIntent = targetedIntents.remove(0);
            // remaining targeted intents are offered as initial intents
            Intent chooserIntent = Intent.createChooser(firstIntent, chooserTitle);
            // remove(0) on a Stack takes the earliest-added element, not the top: resolved apps A,
            // B, C give main target A and initial intents B and C, in that order.
            // EXTRA_INITIAL_INTENTS takes a Parcelable array.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[targetedIntents.size()]));
            return chooserIntent;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.quaretix.quiz.R.layout.fragment_settings, container, false);
        logoutButton = rootView.findViewById(com.quaretix.quiz.R.id.logout);
        // Logout clears the cached preferences, starts the login screen in a new task and closes
        // this activity.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes the existing task's activities, so Back from
                // login does not return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Cleared before the login screen starts, so it opens with the cache already
                // logged out.
                PrefsCache.getInstance().logout();
                startActivity(intent, null);
                // Finishes the host activity after the login screen has been started.
                getActivity().finish();

            }
        });
        // Arrays.asList gives a fixed-size list; adding or removing options throws
        // UnsupportedOperationException, while set still works.
        options = Arrays.asList(getResources().getStringArray(com.quaretix.quiz.R.array.settings_options));
        settingsList = rootView.findViewById(com.quaretix.quiz.R.id.settingslist);
        versionText = rootView.findViewById(com.quaretix.quiz.R.id.version);
        // The version label is fixed text and is not read from the installed package.
        versionText.setText("Version : 1.3.3");
        // The adapter gets the same options list and click listener, which keeps reported
        // positions aligned with options.
        optionsAdapter = new SettingsAdapter(getContext(), options, itemClickListener);
        settingsList.setAdapter(optionsAdapter);
        return rootView;
    }
}
