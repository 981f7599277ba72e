/*
 * Runnable that starts the login activity's resendTimer each time it runs and holds no other
 * state.
 */
package app.activity.handlers;

import com.quaretix.quiz.activity.LoginActivity;

public class LoginDelayRunnable implements Runnable {
    public final LoginActivity owner;

    public LoginDelayRunnable(LoginActivity v) {

        this.owner = v;
    }

    @Override
    public void run() {

        owner.resendTimer.start();
    }
}
