/*
 * Builds the profile screen. It binds the views, shows the stored name and picture from
 * UserSession, and wires the back, withdraw, logout, wallet-history and see-all actions. It then
 * queues three POST requests (game counts, category counts and wallet balance), and each request
 * and listener is given this fragment so it can reach its views and fields. userId is set from the
 * session before those requests are queued, and WalletRequest reads it when Volley asks for
 * parameters. Connectivity is checked once to choose between the offline and online layouts, and
 * the requests are sent either way.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.android.volley.Request;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.Jonors_List;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.activity.WalletHistory;
import com.quaretix.quiz.activity.WithdrawAmountActivity;
import com.quaretix.quiz.model.Profile;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {
    public TextView nameText;
    public TextView logoutText;
    public TextView walletText;
    public CircleImageView profileImage;
    public LinearLayout walletAmountLayout;
    public LinearLayout profileLayout;
    public PieChart chart;
    public TextView seeAllText;
    /**
     * Bound to ids a1 to a8 in pairs: each statType view names a category and the statCount view
     * after it holds its number.
     */
    public TextView statType1,statCount1,statType2,statCount2,statType3,statCount3,statType4,statCount4;
    /**
     * Copied from the session profile in onCreateView; WalletRequest reads it only when Volley
     * builds the request parameters.
     */
    public String userId;
    public LinearLayout noInternetLayout,internetLayout;
    public ImageView backButton;
    public TextView withdrawText;
    public PieData chartData;
    public ArrayList<Entry> chartEntries;
    public PieDataSet chartDataSet;
    public ArrayList<String> chartLabels;
    public View profileView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        profileView = inflater.inflate(R.layout.profile_new,container,false);
        nameText = profileView.findViewById(R.id.person_name);
        logoutText = profileView.findViewById(R.id.logout);
        profileImage = profileView.findViewById(R.id.image_view);
        walletText = profileView.findViewById(R.id.wallet);
        withdrawText = profileView.findViewById(R.id.withdraw);
        walletAmountLayout = profileView.findViewById(R.id.wallert_amount);
        profileLayout = profileView.findViewById(R.id.profile);
         // The profile block is made non-clickable; only the views wired below respond to taps.
         profileLayout.setClickable(false);
        // Placeholder rupee sign shown until ProfileWalletListener replaces the text with the
        // server value.
        walletText.setText("\u20b9  ");
        chart = profileView.findViewById(R.id.chart1);
        seeAllText = profileView.findViewById(R.id.see_all);
        noInternetLayout= profileView.findViewById(R.id.no_internet);
        internetLayout = profileView.findViewById(R.id.internet);
        backButton = profileView.findViewById(R.id.button_image);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check stops a click that arrives while getActivity() yields null from throwing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        withdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WithdrawAmountActivity.class);
                // Fragment.startActivity with a null options bundle starts the screen with default
                // options.
                startActivity(intent, null);
            }
        });
        // Checked only at creation; a connection that changes later does not swap the layouts
        // back.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();

        if(isConnected==true){
            noInternetLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);
        }
        else{
            noInternetLayout.setVisibility(View.VISIBLE);
            internetLayout.setVisibility(View.GONE);
        }
        statType1 =  profileView.findViewById(R.id.a1);
        statCount1 =  profileView.findViewById(R.id.a2);
        statType2 =  profileView.findViewById(R.id.a3);
        statCount2 =  profileView.findViewById(R.id.a4);
        statType3 =  profileView.findViewById(R.id.a5);
        statCount3 =  profileView.findViewById(R.id.a6);
        statType4 =  profileView.findViewById(R.id.a7);
        statCount4 =  profileView.findViewById(R.id.a8);
        // UserSession.getProfile() must be non-null here and in the lines below, or onCreateView
        // throws before any request is queued.
        userId = UserSession.getProfile().getUser_id();
        UserSession.getProfile().getEmail();
        UserSession.getProfile().getMobile();
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK with NEW_TASK replaces the whole task with the login screen, so Back
                // cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Stored session data is cleared before the login screen starts.
                PrefsCache.getInstance().logout();
                startActivity(intent, null);
                // Also finishes the hosting activity; getActivity() must be non-null at click
                // time.
                getActivity().finish();
            }
        });
        walletAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WalletHistory.class);
                startActivity(intent,null);
            }
        });
        Profile profile = UserSession.getProfile();
        // The picture is fetched only when the profile has a non-empty image URL; otherwise the
        // view keeps its layout default.
        if (!TextUtils.isEmpty(profile.getImage())) {
            Picasso.with(getActivity()).load(profile.getImage()).into(profileImage, null);
        }
        nameText.setText(profile.getName());

        // Requests game counts from the user_gamescount endpoint; CountsResponseListener and
        // GameCountsErrorListener both receive this fragment.
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new GameCountsRequest(ProfileFragment.this,Request.Method.POST,
                UserSession.getUrl("user_gamescount"),
                new CountsResponseListener(ProfileFragment.this),new GameCountsErrorListener(ProfileFragment.this)));
        seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Jonors_List
                Intent intent = new Intent(getActivity(), Jonors_List.class);
                startActivity(intent, null);
            }
        });
        // Requests category counts from catgory_count; the result goes to CategoryChartListener
        // with this fragment.
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new CategoryCountRequest(ProfileFragment.this,Request.Method.POST,
                UserSession.getUrl("catgory_count"),new CategoryChartListener(ProfileFragment.this),new CategoryErrorListener(ProfileFragment.this)));
        // The balance arrives through ProfileWalletListener. ProfileErrorListener ignores
        // failures, so the placeholder stays.
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new WalletRequest(ProfileFragment.this,Request.Method.POST,UserSession.getUrl("wallet_money"),
                new ProfileWalletListener(ProfileFragment.this),new ProfileErrorListener(ProfileFragment.this)));

        return profileView;
    }

}
