/*
 * Builds the loyalty bonus screen: onCreateView inflates the layout, and onViewCreated binds the
 * views and wires the info, back and activate buttons. onViewCreated also sets the loyalty bonus
 * flag in the prefs cache, shows a spinning progress HUD and queues a POST to the "login_history"
 * endpoint. The response and error listeners read and write this fragment's public fields, and
 * reach the divider, adapter and HUD through the static helpers. Both listeners dismiss the HUD.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.WebViewActivity;
import com.quaretix.quiz.model.LoyaltyBonusModel;

import java.util.ArrayList;

import app.quiz.adapter.LoyaltyBonusAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

/**
 * Shows the loyalty balance and login history. The content comes from one request started in
 * onViewCreated(View, Bundle) and is filled in by LoyaltyBonusResponseListener.
 */
public class LoyaltyBonusFragment extends Fragment {

    public RecyclerView recyclerView;
    public KProgressHUD progressDialog;
    public LoyaltyBonusAdapter adapter;
    public TextView availablePointsView, daysLoggedInView, remainingDaysView;
    public LinearLayout initLayout, historyLayout;
    public Button activateButton;
    public View divider;
    public ImageView infoIcon;

    /**
     * The response listener replaces this list outright, and its emptiness then decides between
     * the history layout and the intro layout.
     */
    public ArrayList<LoyaltyBonusModel> loyaltyBonusList = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        infoIcon = view.findViewById(R.id.infoIcon);
        activateButton = view.findViewById(R.id.activatebtn);
        availablePointsView =view.findViewById(R.id.availablePoints);
        daysLoggedInView =view.findViewById(R.id.daysLoggedIn);
        remainingDaysView =view.findViewById(R.id.remainingDays);
        initLayout = view.findViewById(R.id.initLayout);
        historyLayout = view.findViewById(R.id.historyLayout);
        divider = view.findViewById(R.id.divider);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.loyalty_bonus));
        ImageView backButton = view.findViewById(R.id.back_button);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the loyalty terms page in the in-app web view.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://trivia-app.example//assets/dist/loyal_terms.html");
                startActivity(intent, null);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dashboard in a new task and finishes the host activity, so Back does
                // not return to this screen.
                Intent intent = new Intent(getContext(), DashBoard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                getActivity().finish();

            }
        });
        // Written on every view creation, whether or not the history request later succeeds.
        PrefsCache.getInstance().putBoolean (UserSession.prefsKey("loyaltybonus"), true);

        // Dismisses any HUD left from an earlier view before the reference is replaced; otherwise
        // that old HUD could stay on screen.
        hideProgress();
        progressDialog = new KProgressHUD(getContext());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();

        // The success and failure listeners both dismiss the HUD, so it closes whichever way the
        // request ends.
        VolleySingleton.getInstance(getContext()).requestQueue.add(
                new UserIdRequest(
                        this,
                        Request.Method.POST,
                        UserSession.getUrl("login_history"),
                        new LoyaltyBonusResponseListener(this),
                        new LoyaltyBonusErrorListener(this)));

    }

    /**
     * Static so the listeners can close the HUD; the null check covers a call made before
     * onViewCreated has created one.
     */
    public static void dismissProgress(LoyaltyBonusFragment fragment) {
        KProgressHUD progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static View getDivider(LoyaltyBonusFragment fragment) {
        return fragment.divider;
    }

    public static LoyaltyBonusAdapter getAdapter(LoyaltyBonusFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Same null-safe dismissal as dismissProgress, for use inside the fragment.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only inflates the layout; all view lookup and setup happen in onViewCreated, which Android
     * calls with the view returned here.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loyalty_bonus, container, false);

    }
}
