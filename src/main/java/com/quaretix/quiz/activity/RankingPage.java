/*
 * Shows a daily leaderboard for one table, together with the signed-in user's own score card for
 * the same day. onCreate sets up three fixed date tabs (today and the two days before) and a free
 * date picker. Each selection calls loadRanking, and every path except a picked date also calls
 * loadUserScore; both post the table id and a dd-MM-yyyy date through the shared Volley queue. For
 * "free" games with ads enabled, a banner and an interstitial are loaded, and the interstitial can
 * be shown at the start of later ranking loads once it has loaded. The selected tab is shown with
 * orange text and the others with black.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quiz.adapter.RankingAdapter;
import app.quiz.adapter.VolleySingleton;
import app.activity.handlers.RankingAdListener;
import app.activity.handlers.RankingListType;

import app.res.session.UserSession;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.RankingPageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingPage extends AppCompatActivity {
	public RecyclerView recyclerView;
	/**
	 * Replaced as a whole by each successful leaderboard response, and a new adapter is built
	 * around the new list.
	 */
	public ArrayList<RankingPageModel> rankings=new ArrayList<>();
	public RankingAdapter rankingAdapter;
	public ImageView backButton;
	public SwipeRefreshLayout swipeLayout;
	public LinearLayoutManager  layoutManager;
	public KProgressHUD progressDialog;
	/**
	 * selectedDate holds the last date passed to loadRanking. userId is read from the session
	 * profile in onCreate and sent with every score request.
	 */
	public String userId,selectedDate="";
	public TextView disableView;

	/**
	 * Set from the game_type extra, which can be null; the checks use "free".equalsIgnoreCase and
	 * TextUtils.isEmpty, and both accept null.
	 */
	public String gameType = "";

	public InterstitialAd interstitialAd;
	/**
	 * Set by loadRanking for free games and read at the start of the next loadRanking call.
	 */
	public boolean showInterstitial=false;
	public TextView rankingView;
	public TextView pointsView;
	public TextView statusView;
	public TextView personNameView;
	public ImageView profileImageView;
	public LinearLayout userProfileLayout;
	/**
	 * Falls back to "1" when the TABLE_ID extra is absent.
	 */
	public String tableId;
	public TextView selectDateView, todayView, yesterdayView, dayBeforeYesterdayView;

	public Dialog datePickerDialog;
	public DatePicker datePicker;
	public TextView cancelView, okView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_page);

		// gameType still holds its empty default here because the extras are read further down, so
		// this call loads no ads; the call at the end of onCreate is the one that can.
		loadBannerAd();

		disableView=findViewById(R.id.disable);
		recyclerView = findViewById(R.id.recyclerView);
		swipeLayout = findViewById(R.id.swipe_layout);
		userProfileLayout = findViewById(R.id.user_profile_datails);
		userProfileLayout.setVisibility(View.GONE);
		disableView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		backButton = findViewById(R.id.button_back);

		profileImageView = findViewById(R.id.image_view);
		personNameView = findViewById(R.id.person_name);

		statusView = findViewById(R.id.status);
		pointsView = findViewById(R.id.points);
		rankingView = findViewById(R.id.ranking);

		userId=UserSession.getProfile().getUser_id();
		String email=UserSession.getProfile().getEmail();
		String mobile= UserSession.getProfile().getMobile();
		// A second listener set further down replaces this one, so a tap on this button calls
		// finish directly rather than onBackPressed.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		tableId=getIntent().getStringExtra("TABLE_ID");
		gameType=getIntent().getStringExtra("game_type");

		if (tableId == null){
			tableId = "1";
		}

		// An opening from a notification is reported to the session before any data loads.
		boolean fromNotification=getIntent().getBooleanExtra("from_notifications",false);

		if (fromNotification){
			UserSession.onOpenedFromNotification();
		}

		String date = getIntent().getStringExtra("date");
		selectDateView = findViewById(R.id.select_date);
		dayBeforeYesterdayView = findViewById(R.id.day_after_tomorrow);
		todayView = findViewById(R.id.today);
		yesterdayView = findViewById(R.id.tomorrow);
		// Today starts highlighted, and the other tabs and Select Date start black.
		todayView.setTextColor(getResources().getColor(R.color.orange));
		yesterdayView.setTextColor(getResources().getColor(R.color.black));
		dayBeforeYesterdayView.setTextColor(getResources().getColor(R.color.black));

		selectDateView.setTextColor(getResources().getColor(R.color.black));

		// cal steps back one day at a time to label the two earlier tabs. Each label is the exact
		// string later sent as the date parameter and compared with the date extra.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String today = dateFormat.format(cal.getTime());
		cal.add(Calendar.DATE,-1);

		String yesterday = dateFormat.format(cal.getTime());
		yesterdayView.setText(""+yesterday);

		cal.add(Calendar.DATE,-1);

		String dayBeforeYesterday = dateFormat.format(cal.getTime());

		dayBeforeYesterdayView.setText(""+dayBeforeYesterday);

		// Unlike the other two tabs, this handler leaves the score card's visibility as it is; the
		// loadUserScore response then shows or hides it.
		todayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				todayView.setTextColor(getResources().getColor(R.color.orange));
				yesterdayView.setTextColor(getResources().getColor(R.color.black));
				dayBeforeYesterdayView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setText("Select Date");
				loadRanking(""+today);
				loadUserScore(today);
			}
		});

		yesterdayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				yesterdayView.setTextColor(getResources().getColor(R.color.orange));
				todayView.setTextColor(getResources().getColor(R.color.black));
				dayBeforeYesterdayView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setText("Select Date");
				userProfileLayout.setVisibility(View.GONE);
				// The date is read back from the tab's own text, which holds the dd-MM-yyyy string
				// set above.
				loadRanking(""+yesterdayView.getText().toString());
				loadUserScore(""+yesterdayView.getText().toString());
			}
		});

		dayBeforeYesterdayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dayBeforeYesterdayView.setTextColor(getResources().getColor(R.color.orange));
				todayView.setTextColor(getResources().getColor(R.color.black));
				yesterdayView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setText("Select Date");
				userProfileLayout.setVisibility(View.GONE);
				loadRanking(""+dayBeforeYesterdayView.getText().toString());
				loadUserScore(""+dayBeforeYesterdayView.getText().toString());
			}
		});
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// The card is hidden and the tab highlighted before the picker opens; data loads only when
		// OK is tapped in the picker.
		selectDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				userProfileLayout.setVisibility(View.GONE);

				selectDateView.setTextColor(getResources().getColor(R.color.orange));
				todayView.setTextColor(getResources().getColor(R.color.black));
				yesterdayView.setTextColor(getResources().getColor(R.color.black));
				dayBeforeYesterdayView.setTextColor(getResources().getColor(R.color.black));
				showDatePicker();

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		 swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}
		});



		// A date extra equal to one of the three tab labels goes through that tab's click handler,
		// so highlighting and loading match a manual tap. Any other date goes to the Select Date
		// tab, whose text becomes the date itself. The extra must use the dd-MM-yyyy form to match
		// a tab.
		if (date!=null){
			if (date.equalsIgnoreCase(today)){
				todayView.callOnClick();
			} else if (date.equalsIgnoreCase(""+yesterday)){
				yesterdayView.callOnClick();
			} else if (date.equalsIgnoreCase(""+dayBeforeYesterday)){
				dayBeforeYesterdayView.callOnClick();

			} else{
				todayView.setTextColor(getResources().getColor(R.color.black));
				selectDateView.setTextColor(getResources().getColor(R.color.orange));
				selectDateView.setText(date);
				loadRanking(selectDateView.getText().toString());
				loadUserScore(selectDateView.getText().toString());
			}
		} else {
			// With no date extra, today's data loads and the default highlight stays.
			loadRanking(""+today);
			loadUserScore(""+today);
			}
		// gameType is set by this point, so free games get their ads here.
		loadBannerAd();



		}

	/**
	 * Shows the interstitial if the flag is set, sets the flag for free games, then posts the
	 * table and date to the leader_board endpoint behind a spinner. A response either replaces the
	 * list or hides it.
	 */
	public void loadRanking(final String date){
		// The try keeps any failure in the ad code from stopping the ranking request below.
		try{
			if(showInterstitial){
				interstitialAd.setAdListener(new RankingAdListener(this));
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

		} catch (Exception e){
			e.printStackTrace();
		}
		// The flag is set after the show check, so a free game's first load never shows the
		// interstitial.
		if(!TextUtils.isEmpty(gameType)){
			if("free".equalsIgnoreCase(gameType)) {
				showInterstitial=true;
			}
		}
		selectedDate=date;

		// Each load creates a new spinner. The callbacks dismiss whatever progressDialog holds
		// when they run, which is the newest spinner.
		progressDialog = new KProgressHUD(this);
		progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
		progressDialog.setAnimationSpeed(2);
		progressDialog.show();

		RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;

		String url = UserSession.getUrl("leader_board");

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The layout manager is recreated on every response, and the list is cleared
					// before parsing, so a non-200 status leaves it empty.
					layoutManager = new LinearLayoutManager(RankingPage.this);
					recyclerView.setLayoutManager(layoutManager);
					rankings.clear();
					try {
						JSONObject obj = new JSONObject(response);


						// The status is compared as the string "200"; any other value hides the
						// list and shows a toast.
						if (obj.getString("status").equals("200")) {
							String data = obj.getString("data");

							recyclerView.setVisibility(View.VISIBLE);
							// RankingListType supplies the list type Gson needs to build the
							// RankingPageModel list, and a fresh adapter is set around the result.
							rankings = new Gson()
									.fromJson(data, new RankingListType(this).getType());

							rankingAdapter = new RankingAdapter(RankingPage.this, rankings);
							recyclerView.setAdapter(rankingAdapter);
							rankingAdapter.notifyDataSetChanged();

						} else {
							recyclerView.setVisibility(View.GONE);
							Toast.makeText(RankingPage.this, "No data available", Toast.LENGTH_SHORT).show();

						}
						progressDialog.dismiss();

					} catch (JSONException e) {
						e.printStackTrace();
						progressDialog.dismiss();

					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Timeouts and network errors end here after the retry, and the list already
					// on screen stays.
					progressDialog.dismiss();
					Toast.makeText(RankingPage.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				}
			}) {
			@Override
			public Map<String, String> getParams() {

				Map<String, String> params = new HashMap<>();

				// These become a form-encoded POST body. The date comes from the method argument,
				// not from selectedDate.
				params.put("table", tableId);
				params.put("date", ""+date);
				return params;
			}
		};

		// The first timeout is 6000 ms with one retry and a backoff multiplier of 1.0. On retry
		// Volley adds timeout × multiplier, so the second attempt waits 12000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
		queue.add(stringRequest);
	}

	/**
	 * Posts the table, date and userId to user_score and fills the score card. A failed request
	 * leaves the card untouched, because the error listener does nothing.
	 */
	public void loadUserScore(final String date){
		RequestQueue queue =  VolleySingleton.getInstance(this).requestQueue;

		String url =  UserSession.getUrl("user_score");

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject obj = new JSONObject(response);
						System.out.println("user_score_data" + response);

						if (obj.getString("status").equals("200")) {

							String data = obj.getString("data");

							// Every entry writes to the same views, so with several entries the
							// last one is shown, and an empty array leaves the card as it was.
							// getString throws on a missing key; the catch swallows this, and
							// anything already written to the views stays.
							JSONArray scores = new JSONArray(data);

							for (int i = 0; i < scores.length(); i++) {
								JSONObject score = scores.optJSONObject(i);
								String leader_id = "" + score.getString("leader_id");
								String user_id = "" + score.getString("user_id");
								String rank = "" + score.getString("rank");
								String member_name = "" + score.getString("member_name");
								String game_id = "" + score.getString("game_id");
								String mx_score = "" + score.getString("mx_score");
								String rank_prize = "" + score.getString("rank_prize");
								String get_rank_count = "" + score.getString("get_rank_count");
								String get_totalamount = "" + score.getString("get_totalamount");
								String status = "" + score.getString("status");
								String profileImage = "" + score.getString("profile_image");


								personNameView.setText(""+member_name);
								statusView.setText(""+status);
								pointsView.setText(""+mx_score);
								rankingView.setText(""+rank);
								// Strings shorter than 8 characters, the empty value included,
								// skip the image load, so the previous picture stays.
								if (profileImage.length() >= 8){
									Picasso.with(RankingPage.this).load(profileImage).into(profileImageView,null);
								}


								// The card becomes visible only after an entry has been written to
								// it.
								userProfileLayout.setVisibility(View.VISIBLE);
							}

						} else {
								userProfileLayout.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {
			@Override
			public Map<String, String> getParams() {

				Map<String, String> params = new HashMap<>();

				params.put("table", tableId);
				params.put("date",""+date);
				params.put("user_id",userId);
				return params;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
		queue.add(stringRequest);

	}

	/**
	 * Runs BackNavigation.onBack before closing the screen; the on-screen back button only calls
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		BackNavigation.onBack();
		finish();

	}


	/**
	 * Checks only that an active network exists, not that it actually reaches the server.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null;
	}

	/**
	 * Only "free" games show ads, and only when UserSession.isAdsEnabled() is true. This also creates the interstitial
	 * that loadRanking shows.
	 */
	public final void loadBannerAd() {
		if ("free".equalsIgnoreCase(gameType)) {
			if(UserSession.isAdsEnabled()) {
				AdView adView = findViewById(R.id.adView);
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				loadInterstitialAd();
			}
		}
	}
	/**
	 * Repeats the free-game and ads checks from loadBannerAd, so it does nothing for other games
	 * even when called on its own. loadRanking checks isLoaded before it shows the ad.
	 */
	public final void loadInterstitialAd(){
		if("free".equalsIgnoreCase(gameType)){
			if(UserSession.isAdsEnabled()) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getString(R.string.interstial_adunitid));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}
	}

	/**
	 * Builds a new dialog from the trr layout on every call. The maximum date is now, so only
	 * today or an earlier day can be picked.
	 */
	public void showDatePicker(){
		datePickerDialog = new Dialog (RankingPage.this);
		datePickerDialog.setContentView(R.layout.trr);



		datePicker = datePickerDialog.findViewById(R.id.datePicker1);
		datePicker.setMaxDate(System.currentTimeMillis());
		cancelView = datePickerDialog.findViewById(R.id.cannel);
		okView = datePickerDialog.findViewById(R.id.ok);

		// Clears the default window background so that only the layout's own drawing shows.
		datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		datePickerDialog.show();

		okView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Calendar calendar = Calendar.getInstance();
				// Only the year, month and day are copied. The current time of day is dropped by
				// the dd-MM-yyyy format, which is the same form the tab labels send.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				final String pickedDate = dateFormat.format(calendar.getTime());

				selectDateView.setText(pickedDate);
				// For a picked date only the ranking reloads, so the score card hidden when Select
				// Date was tapped stays hidden.
				loadRanking(selectDateView.getText().toString());
				datePickerDialog.dismiss();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				datePickerDialog.dismiss();
			}

		});
	}
}
