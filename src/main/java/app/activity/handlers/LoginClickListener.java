/*
 * Click handler that forwards every click to the login activity's requestOtp method and ignores
 * the clicked view.
 */
package app.activity.handlers;

import android.view.View;

import com.quaretix.quiz.activity.LoginActivity;

public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity owner;

    public LoginClickListener(LoginActivity v) {

        this.owner = v;
    }

    @Override
    public void onClick(View view) {

        owner.requestOtp();

    }
}
