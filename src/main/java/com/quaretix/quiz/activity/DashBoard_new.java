/*
 * Hosts a four-tab bottom navigation screen. Each tab fragment is added to one container once and
 * is then hidden or shown, never replaced, so each tab keeps its state while another is on screen.
 * The activeFragment field is the shared state: each tab switch hides it, shows the chosen
 * fragment and updates it. On a fresh start the tabs are added under the tags "1" to "4", and on
 * recreation those tags recover the restored instances. After the tabs are set up, a stored login
 * status decides whether the login screen is opened.
 */
package com.quaretix.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.LeaderBoardFragment;
import app.fragment.HomeFragment;
import app.fragment.ProfileFragment;
import app.fragment.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaretix.quiz.R;

public class DashBoard_new extends AppCompatActivity {

    public BottomNavigationView bottomNav;
    /**
     * These instances are used only on a fresh start; on recreation onCreate swaps them for the
     * fragments restored by the fragment manager.
     */
    public Fragment homeFragment = HomeFragment.newInstance(1);
    public Fragment leaderBoardFragment = new LeaderBoardFragment();
    public Fragment settingsFragment = new SettingsFragment();
    public Fragment profileFragment = new ProfileFragment();
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Starts as home because home is the only tab left visible when the tabs are first added.
     */
    public Fragment activeFragment = homeFragment;
    public BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Each case hides whatever tab is showing, shows its own tab and records it.
                    // Returning true marks the item selected, while an id with no case returns
                    // false and the selection stays put.
                    switch (menuItem.getItemId()) {
                        case R.id.option1:
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.hide(activeFragment);
                            transaction.show(homeFragment);
                            transaction.commit();
                            activeFragment = homeFragment;
                            return true;
                        case R.id.option2:
                            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                            transaction2.hide(activeFragment);
                            transaction2.show(leaderBoardFragment);
                            transaction2.commit();
                            activeFragment = leaderBoardFragment;
                            return true;
                        case R.id.option4:
                            FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                            transaction4.hide(activeFragment);
                            transaction4.show(settingsFragment);
                            transaction4.commit();
                            activeFragment = settingsFragment;
                            return true;
                        case R.id.option5:
                            FragmentTransaction transaction5 = fragmentManager.beginTransaction();
                            transaction5.hide(activeFragment);
                            transaction5.show(profileFragment);
                            transaction5.commit();
                            activeFragment = profileFragment;
                            return true;
                    }
                    return false;
                }
            };

    @Override
    public void onBackPressed() {
        // From the home tab, back sends the user to the device home screen and ends the process.
        // From any other tab it only switches back to home, which runs navListener just as a tap
        // would.
        if (bottomNav.getSelectedItemId()==R.id.option1){
            BackNavigation.onBack();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);
        }else{
            bottomNav.setSelectedItemId(R.id.option1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_new);

        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        if (savedInstanceState == null) {
            // Add all tabs up front; only the home tab stays visible.
            FragmentTransaction transaction4 = fragmentManager.beginTransaction();
            // The tags must stay "1" to "4" to match the lookups in the recreated branch below.
            transaction4.add(R.id.fragment_container, profileFragment, "4");
            transaction4.hide(profileFragment);
            transaction4.commit();

            FragmentTransaction transaction3 = fragmentManager.beginTransaction();
            transaction3.add(R.id.fragment_container, settingsFragment, "3");
            transaction3.hide(settingsFragment);
            transaction3.commit();

            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2.add(R.id.fragment_container, leaderBoardFragment, "2");
            transaction2.hide(leaderBoardFragment);
            transaction2.commit();

            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
            // Home is added last and not hidden, which makes it the one visible tab and matches
            // the initial activeFragment.
            transaction1.add(R.id.fragment_container, homeFragment, "1");
            transaction1.commit();
        } else {
            // Recreated: the fragment manager brings the four tabs back by tag, hidden or shown.
            homeFragment = fragmentManager.findFragmentByTag("1");
            leaderBoardFragment = fragmentManager.findFragmentByTag("2");
            settingsFragment = fragmentManager.findFragmentByTag("3");
            profileFragment = fragmentManager.findFragmentByTag("4");
            // Picks the tab that is not hidden; if several were visible, the last one in this
            // order would win.
            for (Fragment fragment : new Fragment[] {homeFragment, leaderBoardFragment, settingsFragment, profileFragment})
                if (!fragment.isHidden()) activeFragment = fragment;
        }


        SharedPreferences preferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Prefixing "" turns a missing value into the text "null". The check below therefore
        // treats a missing status, "1" and an empty string alike as no redirect, while any other
        // value, for example "0", opens the login screen.
        String statusCheck = "" + preferences.getString("User_status", null);
        if (!statusCheck.equals("null") && !statusCheck.equals("1") && !statusCheck.equals("")) {

            Intent intent = new Intent(this, LoginActivity.class);
            // These flags start the login screen in a fresh task and clear the existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }
}
