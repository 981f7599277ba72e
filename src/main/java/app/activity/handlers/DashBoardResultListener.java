package app.activity.handlers;

import com.quaretix.quiz.activity.DashBoard;

public class DashBoardResultListener implements c.g.b.e.a.j.b_2 {

    public final DashBoard dashboard;

    public DashBoardResultListener(DashBoard home) {
        this.dashboard = home;
    }

    @Override
    public void a(Object result) {
        c.g.b.e.a.a.a_2 appUpdateInfo = (c.g.b.e.a.a.a_2) result;

        // Both conditions must hold; otherwise only the value-11 branch is tried.
        if (appUpdateInfo.b() == 2 && appUpdateInfo.a(c.g.b.e.a.a.c_2.a(0)) != null ) {

            int MY_REQUEST_CODE = 121;
            // A failure to start the request is only printed, and the dashboard keeps running.
            try {
                ((c.g.b.e.a.a.e_2) dashboard.appUpdateManager).a(appUpdateInfo, 0, dashboard, MY_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (appUpdateInfo.a() == 11) {
            c.g.b.e.a.a.b_2 manager = dashboard.appUpdateManager;
            // The manager field may be null, and the call is skipped then.
            if (manager != null) {
                ((c.g.b.e.a.a.e_2) manager).a();
            }
        }
    }
}
