package app.otp;

import androidx.fragment.app.Fragment;
import app.res.session.UserSession;

/**
 * Minimizes the assist fragment and logs the reason for it.
 */
public class FragmentMinimizer implements Runnable{
    public final String reason;

    public final OtpController owner;

    public FragmentMinimizer(OtpController owner, String reason) {
        this.owner = owner;
        this.reason = reason;
    }
    public void run() {
        Fragment fragment = owner.assistFragment;
        // Runs only when the fragment is non-null and isAdded() returns true; otherwise nothing is
        // minimized or logged.
        if ((fragment != null) && (fragment.isAdded())) {

            UserSession.log("Show Log Called :Minimizing Assist:Reason = " + reason,this);

            owner.assistFragment.minimize();
        }
    }
}
