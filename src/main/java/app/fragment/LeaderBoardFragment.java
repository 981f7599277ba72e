/*
 * Hosts the leaderboard screen, a ViewPager of four LeaderboardPageFragment tabs linked to a
 * TabLayout; each tab is created with its own type string and titled in the same order. At view
 * creation it checks connectivity once to choose between the offline and online layouts. It also
 * registers a local broadcast receiver for "custom-message", which onDestroyView unregisters.
 * Finally it reads the stored user status from the LoginDetails preferences to decide whether to
 * restart at the login screen.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardFragment extends Fragment {

    public View rootView;
    public TabLayout tabLayout;


    /**
     * Exactly one of these two layouts is visible. The choice is made only in onCreateView, so it
     * does not follow later network changes.
     */
    public LinearLayout noInternetLayout, internetLayout;
    public ViewPager viewPager;
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);
        noInternetLayout = rootView.findViewById(R.id.no_internet);
        internetLayout = rootView.findViewById(R.id.internet);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, so the null test must
        // come first or isConnected() would throw.
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();


        if (isConnected) {
            noInternetLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            internetLayout.setVisibility(View.GONE);
        }
        Intent startIntent = getActivity().getIntent();
        String userId = startIntent.getStringExtra("id");
        String email = startIntent.getStringExtra("email");
        String mobile = startIntent.getStringExtra("mobile");
        viewPager = rootView.findViewById(R.id.viewPager);
        // The child fragment manager makes the tab pages children of this fragment rather than of
        // the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // Each fragment is added right before its title, so index i in both lists names the same
        // tab; for example, tab 0 ("FREE") shows type "3".
        adapter.fragments.add(LeaderboardPageFragment.newInstance("3"));
        adapter.titles.add("FREE");
        adapter.fragments.add(LeaderboardPageFragment.newInstance("1"));
        adapter.titles.add("ABCD");
        adapter.fragments.add(LeaderboardPageFragment.newInstance("2"));
        adapter.titles.add("T or F");
        LeaderboardPageFragment spellBeeFragment = LeaderboardPageFragment.newInstance("4");
        String spellBeeTitle = getContext().getResources().getString(R.string.spellbee);
        adapter.fragments.add(spellBeeFragment);
        adapter.titles.add(spellBeeTitle);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);


        tabLayout = rootView.findViewById(R.id.tabLayout_home);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // Registered once per created view and removed in onDestroyView, so registrations stay
        // balanced when the view is recreated.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter("custom-message"));

        SharedPreferences loginPrefs = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String userStatusString = new StringBuilder("").append(loginPrefs.getString("User_status", null)).toString();

        System.out.println("User_status_string"+userStatusString);

        // A missing status reads as the text "null" here (verifying the code clears LoginDetails):
        // only a stored status other than active sends the user to login.
        if ((!userStatusString.equals("null") && (!userStatusString.equals("1"))&&!userStatusString.equals(""))) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task, so Back from login
            // cannot return here. For example, a stored status of "0" lands here, while "1", "" or
            // no value stays.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver added in onCreateView; without this it would stay registered after
        // the view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The page count comes from fragments, so titles must hold at least as many entries or getPageTitle(int)
     * throws.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by the host fragment before setAdapter; getCount() takes its size from this list.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        /**
         * Uses the given manager for the page fragments; onCreateView passes the child fragment
         * manager.
         */
        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one, so each position maps to the
            // fragment added at that index.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
