/*
 * Shows the signed-in user's referral code from the session profile and shares it as plain text
 * through the system chooser.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.res.session.UserSession;

import com.quaretix.quiz.R;

import java.text.MessageFormat;

public class Referal extends AppCompatActivity {
	public Button referButton;
	public ImageView backButton;
	public TextView referralCodeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referal);
		referralCodeView=findViewById(R.id.refferal_code);
		referButton=findViewById(R.id.refercode);
		backButton=findViewById(R.id.button_back);
		ImageView imageView = findViewById(R.id.image_view);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The share handler reads the code back from this view, so the shared text matches what is
		// displayed.
		referralCodeView.setText(UserSession.getProfile().getRef_code());
		referButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");

				// MessageFormat puts the code into placeholder {0} of the refer_msg2 string.
				// Single quotes in that string act as MessageFormat quote characters.
				String shareBodyText= MessageFormat.format(getString(R.string.refer_msg2),referralCodeView.getText().toString());

				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your referral code is "+referralCodeView.getText().toString());
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
				startActivity(Intent.createChooser(sharingIntent, "Share using"));

			}
		});
	}
}
