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

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.WebViewActivity;
import com.quaretix.quiz.model.LoyaltyBonusModel;

import java.util.ArrayList;

import app.quiz.adapter.LoyaltyBonusAdapter;
import app.storage.PrefsCache;

/**
 * Shows the loyalty balance and login history. The content comes from one request started in
 * a(View, Bundle) and is filled in by LoyaltyBonusResponseListener.
 */
public class LoyaltyBonusFragment extends Fragment {

    public RecyclerView recyclerView;
    public c.h.a.c_2 progressDialog;
    public LoyaltyBonusAdapter adapter;
    public TextView availablePointsView, daysLoggedInView, remainingDaysView;
    public LinearLayout initLayout, historyLayout;
    public Button activateButton;
    public View divider;
    public ImageView infoIcon;

    public ArrayList<LoyaltyBonusModel> loyaltyBonusList = new ArrayList<>();


    @Override
    public void a(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        infoIcon = (ImageView) view.findViewById(R.id.infoIcon);
        activateButton = (Button) view.findViewById(R.id.activatebtn);
        availablePointsView =(TextView)view.findViewById(R.id.availablePoints);
        daysLoggedInView =(TextView)view.findViewById(R.id.daysLoggedIn);
        remainingDaysView =(TextView)view.findViewById(R.id.remainingDays);
        initLayout = (LinearLayout)view.findViewById(R.id.initLayout);
        historyLayout = (LinearLayout)view.findViewById(R.id.historyLayout);
        divider = (View)view.findViewById(R.id.divider);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(b(R.string.loyalty_bonus));
        ImageView back_button = view.findViewById(R.id.back_button);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(w(), WebViewActivity.class);
                intent.putExtra("url", "https://trivia-app.example//assets/dist/loyal_terms.html");
                a(intent, null);
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p().finish();
            }
        });

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity is finished right after starting the dashboard, so back
                // does not return to this screen.
                Intent i = new Intent(w(), DashBoard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                w().startActivity(i);
                p().finish();

            }
        });
        // Sets the flag under the key built from "loyaltybonus" every time this view is created.
        PrefsCache.getInstance().putBoolean (c.g.b.d.w.u.c("loyaltybonus"), true);

        // Hides any earlier dialog before a new one replaces the field, so recreating the view
        // leaves no older dialog showing.
        hideProgress();
        progressDialog = new c.h.a.c_2(w());
        progressDialog.a(c.h.a.c_2.c_3.SPIN_INDETERMINATE);
        progressDialog.c_4 = J().getColor(R.color.progress_bar_colour);
        progressDialog.f = 2;
        progressDialog.b();

        // Both listeners dismiss the dialog, on success and on failure. The error listener also
        // shows a toast.
        b.y.b_2.c(w()).a(
                new UserIdRequest(
                        this,
                        1,
                        c.g.b.d.w.u.d("login_history"),
                        new LoyaltyBonusResponseListener(this),
                        new LoyaltyBonusErrorListener(this)));

    }

    /**
     * Static access for the listeners. It does nothing if the dialog was never created.
     */
    public static void dismissProgress(LoyaltyBonusFragment fragment) {
        c.h.a.c_2 progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.a();
        }
    }

    public static View getDivider(LoyaltyBonusFragment fragment) {
        return fragment.divider;
    }

    public static LoyaltyBonusAdapter getAdapter(LoyaltyBonusFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Does nothing while the dialog has not been created yet.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.a();
        }
    }

    @Override
    public View a(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loyalty_bonus, container, false);

    }
}
