package app.activity.handlers;

import com.quaretix.quiz.activity.LoginActivity;

/**
 * This only stores the click context.
 */
public class LoginCallbackListener implements c.j.b_2 {
    public final LoginActivity.LoginClickContext owner;

    public LoginCallbackListener(LoginActivity.LoginClickContext v) {

        this.owner = v;
    }
}
