/*
 * Lets the user spend Q-points on vouchers. onCreate shows the session's point balance and posts a
 * redeem_qpoints request, whose response and error listeners receive this activity. A voucher tap
 * reaches onIndexChanged, which checks the balance and posts a save_redeem_qpoints request with
 * the offer id and the adapter's quantity. Both requests open a spinner through showProgress, and
 * the static helpers dismissProgress and showVouchers act on the activity passed to them.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VoucherAdapter;
import app.activity.handlers.RedeemErrorListener;
import app.activity.handlers.RedeemFailureListener;
import app.activity.handlers.RedeemOfferRequest;
import app.activity.handlers.RedeemRequest;
import app.activity.handlers.RedeemResponseListener;
import app.activity.handlers.RedeemResultListener;
import app.storage.IndexListener;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.VoucherModel;

import java.util.ArrayList;

public class RedeemQPointsActivity extends AppCompatActivity implements IndexListener{


	public KProgressHUD progressDialog;
	public ImageView backButton;
	public TextView availablePointsView;
	public ArrayList<VoucherModel> vouchers = new ArrayList<>();
	public RecyclerView recyclerView;
	public VoucherAdapter voucherAdapter;
	/**
	 * Cost of the last request sent, in points per voucher times quantity. It is reset to 0 on
	 * every tap, so it stays 0 when a tap is ignored or refused.
	 */
	public double totalPoints;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem_qpoints);

		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = findViewById(R.id.toolbar_title);
		title.setText(getString(R.string.reedeem_q_points));
		availablePointsView = findViewById(R.id.availablePoints);
		availablePointsView.setText(UserSession.getProfile().getQpoints());

		recyclerView = findViewById(R.id.recyclerView);

		RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;

		String url =  UserSession.getUrl("redeem_qpoints");

		showProgress();

		Request<String> stringRequest = new RedeemRequest(this, Request.Method.POST,
			url, new RedeemResponseListener(this),
			new RedeemErrorListener(this));

		queue.add(stringRequest);

	}



	/**
	 * Creates a new spinner on every call and overwrites progressDialog, so dismissProgress closes
	 * only the most recent one. Nothing is shown once the activity is finishing, and any exception
	 * is ignored.
	 */
	public void showProgress(){
		try {
			if (!isFinishing()) {
				progressDialog = new KProgressHUD(this);
				progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
				progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
				progressDialog.setAnimationSpeed(2);
				progressDialog.show();
			}
		} catch (Exception ignore){}
	}

	@Override
	public void onIndexChanged(final int pos) {
		totalPoints = 0;
		// ignore taps that follow the previous one within two seconds
		if ((System.currentTimeMillis() - lastClickTime) < 2000L) {return;}
		lastClickTime = System.currentTimeMillis();
		// The quantity is read from the adapter at the moment of the tap.
		final int quantity = voucherAdapter.quantity;

		final VoucherModel voucherModel = vouchers.get(pos);

		// Both values must be integer strings, since Integer.parseInt throws otherwise. Example: a
		// balance of 500 with a 200-point voucher and quantity 3 needs 600, so the toast shows and
		// no request is sent.
		if (Integer.parseInt(UserSession.getProfile().getQpoints()) < Integer.parseInt(voucherModel.getPoints_deducted())*quantity) {
			Toast.makeText(this,getString(R.string.not_enough_qpoints),Toast.LENGTH_SHORT).show();
		} else {
			totalPoints = Double.parseDouble(voucherModel.getPoints_deducted())*quantity;

			final String redeemOfferId = voucherModel.getRedeem_offer_id();
			final RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;

			final String url =   UserSession.getUrl("save_redeem_qpoints");
			showProgress();

			// The offer id and quantity are sent with the request, and the result and failure
			// listeners get this activity.
			Request<String> singleRequest = new RedeemOfferRequest(this, Request.Method.POST,
				url, new RedeemResultListener(this),
				new RedeemFailureListener(this), redeemOfferId, quantity);


			queue.add(singleRequest);
		}

	}

	/**
	 * Does nothing if no spinner has been created yet.
	 */
	public static void dismissProgress(RedeemQPointsActivity context) {
		if (context.progressDialog != null) {
			context.progressDialog.dismiss();
		}

	}


	/**
	 * A null or empty voucher list shows a toast instead. Otherwise a new adapter replaces any
	 * earlier one.
	 */
	public static void showVouchers(RedeemQPointsActivity context) {
		if(context.vouchers != null && !context.vouchers.isEmpty()) {
			context.voucherAdapter = new VoucherAdapter(context, context.vouchers);
			context.recyclerView.setAdapter(context.voucherAdapter);
			context.voucherAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(context, "No Vouchers available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts at construction time, so a tap within two seconds of creation is ignored. Example: a
	 * tap 1500 ms in gives 1500 < 2000 and returns early.
	 */
	public long lastClickTime = System.currentTimeMillis();
}
