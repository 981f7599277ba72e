package app.activity.handlers;

import com.quaretix.quiz.activity.LoginActivity;

public class LoginDelayRunnable implements Runnable {
    public final LoginActivity.LoginClickContext owner;

    public LoginDelayRunnable(LoginActivity.LoginClickContext v) {

        this.owner = v;
    }

    @Override
    public void run() {

        // The activity is reached through the owner, which this runnable keeps reachable until it
        // runs.
        owner.activity.timer.start();
    }
}
