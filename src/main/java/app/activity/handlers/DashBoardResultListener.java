/*
 * Handles the result of an in-app update check for the dashboard. When a flexible update is
 * available, it starts the update flow from the dashboard activity. When an update has already
 * finished downloading, it asks the dashboard's update manager to install it.
 */
package app.activity.handlers;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.quaretix.quiz.activity.DashBoard;

public class DashBoardResultListener implements OnSuccessListener<AppUpdateInfo> {

    public final DashBoard dashboard;

    public DashBoardResultListener(DashBoard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {

        // Both conditions must hold; otherwise only the downloaded branch is tried.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ) {

            // The update flow reports its outcome to the dashboard's onActivityResult under this
            // request code.
            int MY_REQUEST_CODE = 121;
            try {
                dashboard.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, dashboard, MY_REQUEST_CODE);
            } catch (Exception e) {
                // A failure to start the flow is only printed; the check is not retried here.
                e.printStackTrace();
            }

        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            AppUpdateManager manager = dashboard.appUpdateManager;
            // The manager may be unset on the dashboard, in which case the downloaded update is
            // left uninstalled.
            if (manager != null) {
                manager.completeUpdate();
            }
        }
    }
}
