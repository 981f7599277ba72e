/*
 * Shows the forgot-password layout, where the view with id signp_forgot leads to the sign-up
 * screen.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaretix.quiz.R;

public class ForgotPassword extends AppCompatActivity {

    public TextView forgotLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        forgotLink = findViewById(R.id.signp_forgot);

        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPassword.this, SignupActivity.class);
                // With CLEAR_TOP, if a sign-up screen is already in the back stack, the activities
                // above it are closed and that screen is brought forward instead of a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
