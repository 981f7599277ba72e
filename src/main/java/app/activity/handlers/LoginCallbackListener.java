/*
 * Holds a reference to the login activity and has no other behaviour.
 */
package app.activity.handlers;

import com.quaretix.quiz.activity.LoginActivity;

public class LoginCallbackListener {
    public final LoginActivity owner;

    public LoginCallbackListener(LoginActivity v) {

        this.owner = v;
    }
}
