/*
 * Main screen: a bottom navigation bar swaps five fragments in and out of fragment_container, and
 * a separate homeButton always rebuilds HomeFragment with defaultTab. selectedTab records where
 * the user is: picking a bar item sets it to 0, and the home button sets it to 2. onBackPressed
 * uses it to choose between going home and finishing. onCreate also registers an install-state
 * listener with the Play Core AppUpdateManager and requests update info. The listener shows a
 * non-cancellable progress dialog while a download runs and completes the update once it is
 * downloaded.
 */
package com.quaretix.quiz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.handlers.DashBoardResultListener;
import app.fragment.FeaturesFragment;
import app.fragment.HomeFragment;
import app.fragment.LeaderBoardFragment;
import app.fragment.SettingsFragment;
import app.fragment.SpecialOfferFragment;
import app.res.session.UserSession;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import com.fennedor.tracking.FennedorTracker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaretix.quiz.R;

public class DashBoard extends AppCompatActivity {

    /**
     * Every handled item replaces the current fragment and adds the change to the back stack.
     * Unknown ids return false, so the bar does not show them as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Set to 0 for every item, option3 included, so a later Back goes through homeButton
            // rather than closing the screen.
            selectedTab = 0;
            switch (item.getItemId()) {
                case R.id.option1:
                    currentFragment = SpecialOfferFragment.newInstance(false);
                    break;
                case R.id.option2:
                    currentFragment = new LeaderBoardFragment();
                    break;
                case R.id.option3:
                    currentFragment = HomeFragment.newInstance(defaultTab);
                    break;
                case R.id.option4:
                    currentFragment = new FeaturesFragment();
                    break;
                case R.id.option5:
                    currentFragment = new SettingsFragment();
                    break;
                default:
                    return false;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, currentFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            // The home button shows a different image while a bar tab is active. The home click
            // listener switches it back to logo_nav.
            homeButton.setImageResource(R.drawable.quiz_logo_two);
            return true;
        }
    };
    /**
     * Set before onCreate runs. onCreate and onNewIntent can replace it with the "defaulttab" extra.
     */
    public int defaultTab = UserSession.getProfile().getDefault_tab();
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public int selectedTab = 0;
    public FragmentTransaction fragmentTransaction;
    public ImageView homeButton;
    public ProgressDialog progressDialog;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            // Any exception from the update manager is caught and printed, so it never propagates
            // out of the state callback.
            try {
                // Update is downloading
                if (installState.installStatus() == InstallStatus.DOWNLOADING) {
                    openDownloadDialog(DashBoard.this);
                    return;
                }
                // Any other state means the download is no longer running.
                if (progressDialog != null) progressDialog.dismiss();
                // Update downloaded, complete it
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    if (appUpdateManager != null) appUpdateManager.completeUpdate();
                    return;
                }

                // Update installed, stop listening
                if (installState.installStatus() != InstallStatus.INSTALLED) {
                    return;
                }

                if (appUpdateManager == null) return;
                // Once the update is installed, the listener stops receiving state reports.
                appUpdateManager.unregisterListener(installListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static entry point that the install listener uses to reach the instance method.
     */
    public static void openDownloadDialog(DashBoard dashBoard) {
        dashBoard.showDownloadDialog();
    }

    /**
     * Cannot be dismissed with Back or an outside touch. Built once, so repeated progress reports
     * reuse the one dialog.
     */
    public final void showDownloadDialog() {
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading update, Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // If the launching intent has no "defaulttab" extra, the value from the session profile is
        // kept.
        defaultTab = getIntent().getIntExtra("defaulttab", defaultTab);

        try {
            // The outer try covers creating the manager, and the inner one covers registering and
            // requesting update info. A failure in either is printed and the rest of onCreate
            // still runs.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // Register the install state listener and request update info
            try {
                appUpdateManager.registerListener(installListener);
                // DashBoardResultListener receives this activity and gets the update info if the
                // request succeeds.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DashBoardResultListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        homeButton = findViewById(R.id.iv_add);
        FennedorTracker.getInstance().trackActivity1(getApplicationContext(), null);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation_main);
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);
        // The middle item (index 2, home) is disabled, so home is reached through homeButton, not
        // the bar.
        bottomNavigation.getMenu().getItem(2).setEnabled(false);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container,
                    HomeFragment.newInstance(defaultTab));
            transaction.commit();
        }
        // Marks home as the current tab, so Back from here finishes the activity.
        selectedTab = 2;
        bottomNavigation.setSelectedItemId(R.id.option3);
        homeButton.setImageResource(R.drawable.logo_nav);
        // Rebuilds HomeFragment with the current defaultTab, adds it to the back stack, and
        // selects the home item again. onBackPressed and onNewIntent call this listener through
        // callOnClick.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                currentFragment = HomeFragment.newInstance(defaultTab);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, currentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                bottomNavigation.setSelectedItemId(R.id.option3);
                homeButton.setImageResource(R.drawable.logo_nav);
            }
        });
        // Activity.requestPermissions exists only from API 23 (M), so older devices skip the
        // runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            this.requestPermissions(permissions, 101);
        }
        // The extra is checked only when the activity is created, not in onNewIntent.
        if (getIntent().getBooleanExtra("from_notifications", false)) {
            UserSession.onOpenedFromNotification();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // From any other tab, Back goes home through homeButton. From home, it closes the activity.
        if (selectedTab == 0) {
            homeButton.callOnClick();
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a missing extra here falls back to the profile's default, not the
        // current field value. For example, a tab set by an earlier intent is reset when a new
        // intent has no extra.
        defaultTab = intent.getIntExtra("defaulttab",
                UserSession.getProfile().getDefault_tab());
        // homeButton is null until onCreate has bound it. When it is set, the click rebuilds
        // HomeFragment with the new defaultTab.
        if (homeButton != null) {
            homeButton.callOnClick();
        }
    }
}
