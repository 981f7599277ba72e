/*
 * Presents the outcome of a finished quiz and drives the follow-up actions from it. onCreate reads
 * a QuizResult extra and normalises the session game status to "1" or "2". It fills the score and
 * bonus views, then fires two independent POSTs: fetchSpinWheel, which may pop a dialog leading to
 * the spin-wheel screen, and fetchUserScore, which fills best rank, best score and winning amount.
 * A rewarded ad is preloaded; on demand it is reloaded behind a spinner that a two-second timer
 * clears if loading is slow. The share button either writes the layout to a file and sends it with
 * a referral message, or opens the dashboard. All these paths share progressDialog, so a newer
 * spinner replaces the reference to an older one.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.res.session.UserSession;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.QuizResult;
import com.quaretix.quiz.model.SpinwheelModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizResultsActivity extends AppCompatActivity {

    /**
     * Filled from the quizresults intent extra in onCreate and dereferenced there without a null
     * check, so the extra is required.
     */
    public QuizResult quizResult = null;
    /**
     * Replaced by each loadRewardedAd call and stays null when ads are disabled; the watch-ad
     * button then only hides itself.
     */
    public RewardedAd rewardedAd;
    /**
     * Referral code inserted into the share message.
     */
    public String refCode;
    /**
     * Normalised in onCreate to "1" or "2"; later checks compare against "1".
     */
    public String gameStatus;
    public String gameTypeId;
    public String userId;
    public TextView streakText;
    public TextView correctAnswersText;
    public TextView jackpotText;
    public TextView timeText;
    public TextView winningAmountText;
    public TextView totalPointsText;
    public TextView doublePointsBonusText;
    public TextView thugLifeBonusText;
    public TextView sumTotalText;
    public TextView bonusTotalText;
    /**
     * Shared by showProgress, hideProgress and fetchUserScore; each new spinner overwrites the
     * reference, so hideProgress dismisses only the most recent one.
     */
    public KProgressHUD progressDialog;
    public TextView shareText;
    public LinearLayout removeAdsLayout;
    public TextView bestRankText;
    public TextView bestScoreText;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_results);
        // Preloads with no callback, so a later click can show the ad at once if isLoaded is
        // already true.
        loadRewardedAd(null);
        quizResult = (QuizResult) getIntent().getSerializableExtra("quizresults");

        streakText = findViewById(R.id.streak);
        LinearLayout result = findViewById(R.id.result);
        backButton = findViewById(R.id.back_button);
        final TextView watchAdButton = findViewById(R.id.watchAd);
        watchAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ready ad is shown immediately. Otherwise a fresh ad is requested with
                // rewardListener, which shows it on load and cancels the timer, while the timer
                // hides the spinner after two seconds if loading takes longer.
                if (rewardedAd != null) {

                    if (rewardedAd.isLoaded()) {
                        displayRewardedAd();
                    } else {
                        loadRewardedAd(rewardListener);
                        showProgress();
                        countDownTimer.start();
                    }
                }

                // Hidden after any click, even when nothing was shown, so the ad is offered once
                // per activity instance.
                watchAdButton.setVisibility(View.GONE);
            }
        });
        // Only made visible here; its initial visibility comes from the layout.
        if (UserSession.isAdsEnabled()) {
            watchAdButton.setVisibility(View.VISIBLE);
        }

        removeAdsLayout = findViewById(R.id.remove_this_for_free);
        bestRankText = findViewById(R.id.best_rank);
        bestScoreText = findViewById(R.id.best_score);
        winningAmountText = findViewById(R.id.winning_amount);
        thugLifeBonusText = findViewById(R.id.Thug_Life_Bonus);
        shareText = findViewById(R.id.share);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        totalPointsText = findViewById(R.id.total_points);
        correctAnswersText = findViewById(R.id.total_correct_answers);
        jackpotText = findViewById(R.id.jokpot);
        jackpotText.setVisibility(View.GONE);
        timeText = findViewById(R.id.time_for_game);
        doublePointsBonusText = findViewById(R.id.double_points_bouns);
        bonusTotalText = findViewById(R.id.bouus_total_points);
        sumTotalText = findViewById(R.id.sum_total_points);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode flag: it reads Share only for paid games (set
                // further down), and any other label sends the user to dashboard tab 1.
                if (shareText.getText().toString().equalsIgnoreCase("Share")){
                    View rootView = findViewById(R.id.rootview);
                    // shareView writes the root layout to the screenshot file first, so shareImage
                    // below finds the file on disk.
                    shareView(rootView);

                    // Screenshot of the visible window area below the status bar
                    View decorView = getWindow().getDecorView();
                    decorView.setDrawingCacheEnabled(true);
                    decorView.buildDrawingCache();
                    Bitmap drawingCache = decorView.getDrawingCache();
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    Bitmap.createBitmap(drawingCache, 0, statusBarHeight,
                            getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
                    decorView.destroyDrawingCache();
                    // Same fixed path that shareView just wrote.
                    shareImage(getScreenshotPath());
                }else {
                    openDashboard(1);
                }
            }
        });


        refCode = UserSession.getProfile().getRef_code();
        gameStatus = UserSession.getGame().getGame_status();
        gameTypeId = UserSession.getGame().getGame_type_id();

        // Example: "Paid" or "1" become "1"; "Free", "0" or any other value becomes "2". Calling
        // equals on gameStatus requires the session game status to be non-null.
        if (gameStatus.equals("Paid") || "1".equalsIgnoreCase(gameStatus)) {
            gameStatus = "1";
        } else {
            gameStatus = "2";
        }

        // Both branches make the remove-ads layout visible; only the share label, jackpot
        // visibility and the toast differ.
        if ("1".equalsIgnoreCase(gameStatus)) {
            shareText.setText("Share");
            removeAdsLayout.setVisibility(View.VISIBLE);
        } else {
            shareText.setText("Play Real Games");
            removeAdsLayout.setVisibility(View.VISIBLE);
            jackpotText.setVisibility(View.GONE);
            Toast.makeText(QuizResultsActivity.this, "Play Real Games & Win More Money with Many Offers", Toast.LENGTH_LONG).show();
        }


        try {
            // Start and end times must match this pattern; a parse failure or null time is caught
            // below and only skips this block.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date startDate = format.parse(quizResult.getGameStartTime());
            Date endDate = format.parse(quizResult.getGameEndTime());

            // Example: start 10:00:00 and end 10:02:35 give 155000 ms, so elapsedSeconds is 155 %
            // 60 = 35 and elapsedMinutes is 2 % 60 = 2.
            long difference = endDate.getTime() - startDate.getTime();
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;

            long elapsedSeconds = difference / secondsInMilli % 60;
            long elapsedMinutes = difference / minutesInMilli % 60;

            timeText.setText("Points");


        } catch (Exception e) {
            e.printStackTrace();
        }

        userId = UserSession.getProfile().getUser_id();

        totalPointsText.setText(String.valueOf(quizResult.getGamepoints()));

        streakText.setText("Streak Bonus : " + quizResult.getStreackbonus());
        thugLifeBonusText.setText("Thug Life Bonus : " + quizResult.getThuglife_bonus());
        doublePointsBonusText.setText("Double Points Bonus : " + quizResult.getDouble_points_bonus());

        // Plural wording is used only above one, so zero and one both read "question".
        if (quizResult.getCrctAnswers() > 1) {
            correctAnswersText.setText("You answered  " + quizResult.getCrctAnswers() + "  questions correctly");
        } else {
            correctAnswersText.setText("You answered  " + quizResult.getCrctAnswers() + "  question correctly");
        }
        double bonusPoints;
        // Example: bonuses summing to 3.875 round half-up to 3.88. Going through Double.toString
        // rounds the printed digits, so 0.30000000000000004 becomes 0.30, which doubleValue then
        // shows as 0.3.
        bonusPoints=quizResult.getDouble_points_bonus()+quizResult.getThuglife_bonus();
        bonusPoints = bonusPoints + quizResult.getStreackbonus();
        BigDecimal bigDecimal=new BigDecimal(Double.toString(bonusPoints));
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        bonusTotalText.setText(String.valueOf(bigDecimal.doubleValue()));
        sumTotalText.setText(String.valueOf(quizResult.getTotalpoints()));

        // The jackpot shows only when the game used lifelines or is type "2", is not type "3",
        // scored above zero and is paid. Example: type "2", no lifelines, 50 points, status "1"
        // shows it; the same game with status "2" keeps it hidden as set earlier.
        if (quizResult.getTotallifelines() > 0 || gameTypeId.equals("2")) {
            if (!gameTypeId.equals("3") && (quizResult.getTotalpoints() > 0) && "1".equalsIgnoreCase(gameStatus)) {
                jackpotText.setVisibility(View.VISIBLE);
            }
        } else {
            jackpotText.setVisibility(View.GONE);
        }
        // The two requests run independently, and their responses can arrive in either order.
        fetchSpinWheel();
        fetchUserScore();
    }
    /**
     * Built as a field initializer, so it exists before any click; it only bounds how long the
     * spinner stays up while an ad loads.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            hideProgress();
        }
    };

    /**
     * Dismisses any spinner still referenced before making a new one, so repeated calls do not
     * stack spinners.
     */
    public final void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        KProgressHUD dialog = new KProgressHUD(this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        dialog.setAnimationSpeed(2);
        dialog.show();
        progressDialog = dialog;
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns without touching rewardedAd when ads are disabled. With a null listener the ad loads
     * silently and is shown later only through the isLoaded check.
     */
    public final void loadRewardedAd(RewardedAdLoadCallback rewardListener) {

        if (!UserSession.isAdsEnabled())
        {
            return;
        }
        rewardedAd = new RewardedAd(this,
                getString(R.string.reward_adunitid));

        AdRequest adRequest  = new AdRequest.Builder().build();
        rewardedAd.loadAd( adRequest, rewardListener);
    }

    public final void displayRewardedAd() {
        if (rewardedAd == null) {
            return;
        }

        // AdRewardListener receives this activity and gets the show callbacks.
        RewardedAdCallback callback = new AdRewardListener(QuizResultsActivity.this);
        rewardedAd.show(this, callback);
    }

    /**
     * Posts the session user id to the ad_rewards endpoint and toasts the server's message; the
     * spinner is hidden on success and failure, and also when the message key is missing.
     */
    public void claimAdReward() {
        showProgress();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("ad_rewards"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            Toast.makeText(QuizResultsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuizResultsActivity.this, "Something went Wrong!!!", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserSession.getProfile().getUser_id());
                return map;
            }
        };
        // 6000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * On load it shows the ad at once and cancels the timer, so onFinish no longer hides the
     * spinner; a load failure does nothing and leaves the timer to clear it.
     */
    public RewardedAdLoadCallback rewardListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            displayRewardedAd();
            countDownTimer.cancel();
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
        }
    };

    /**
     * POSTs the user id and the quiz's game type to game_spinwheel; network errors are ignored
     * without any message.
     */
    public void fetchSpinWheel() {

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("game_spinwheel"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Gson gson = new Gson();
                            JsonElement jsonElement = JsonParser.parseString(response);
                            // A response without a data member skips the dialog; a body that is
                            // not an object throws and is caught below.
                            JsonElement dataJson = jsonElement.getAsJsonObject().get("data");
                            if (dataJson != null) {
                                SpinwheelModel model = gson.fromJson(dataJson, SpinwheelModel.class);

                                // The dialog appears only for a non-empty stop point together with
                                // a non-empty master data list.
                                if (!TextUtils.isEmpty(model.getStop_point()) && model.getMaster_data() != null && !model.getMaster_data().isEmpty()) {
                                    showWinDialog(model);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserSession.getProfile().getUser_id());
                params.put("game_id", quizResult.getGametype());

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The model travels as an intent extra, so SpinwheelModel must be Serializable or Parcelable.
     * Touching outside cannot dismiss the dialog; Cancel closes it without any action.
     */
    public final void showWinDialog(final SpinwheelModel model) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.congratulations));
        dialog.setMessage(getString(R.string.you_won_lucky_chance));
        dialog.setPositiveButton(getString(R.string.claim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(QuizResultsActivity.this, SpinWheelActivity.class);
                intent.putExtra("gameId", quizResult.getGametype());
                intent.putExtra("spinwheel_data", model);
                startActivity(intent);
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), null);
        Dialog createdDialog = dialog.create();
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
    }

    /**
     * Stores its spinner in the shared progressDialog field, so the callbacks below dismiss
     * whichever spinner that field holds when the response arrives.
     */
    public void fetchUserScore() {
        KProgressHUD dialog = new KProgressHUD(this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        dialog.setAnimationSpeed(2);
        dialog.show();
        progressDialog = dialog;
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("user_score"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("Ranking_Page_List" + response);


                        try {
                            JSONObject obj = new JSONObject(response);

                            String status_ = obj.getString("status");
                            // Only status "200" fills the views; any other status just dismisses
                            // the spinner.
                            if (status_.equals("200")) {
                                String data = obj.getString("data");
                                JSONArray dataArray = new JSONArray(data);

                                // Each entry overwrites the same three views, so with several
                                // entries the last one's values remain.
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject entry = dataArray.optJSONObject(i);

                                    String leader_id = "" + entry.getString("leader_id");
                                    String user_id = "" + entry.getString("user_id");
                                    String rank = "" + entry.getString("rank");
                                    String member_name = "" + entry.getString("member_name");
                                    String game_id = "" + entry.getString("game_id");

                                    String shareAmount = "" + entry.getString("share_amount");
                                    String rank_prize = "" + entry.getString("rank_prize");
                                    String mx_score = "" + entry.getString("mx_score");
                                    String get_rank_count = "" + entry.getString("get_rank_count");
                                    String get_totalamount = "" + entry.getString("get_totalamount");
                                    String status = "" + entry.getString("status");
                                    String image = "" +  entry.getString("profile_image");


                                    // The share amount wins unless it is empty or the text null,
                                    // in which case the rank prize is shown. A missing key makes
                                    // getString throw, which ends the loop.
                                    if (TextUtils.isEmpty(shareAmount) || "null".equalsIgnoreCase(shareAmount)) {
                                        winningAmountText.setText(rank_prize);
                                    } else {
                                        winningAmountText.setText(shareAmount);
                                    }
                                    bestScoreText.setText(mx_score);
                                    bestRankText.setText(rank);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuizResultsActivity.this, "Something went Wrong!!!", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Uses the game type as table, the game end time as date, and the user id stored
                // in the result rather than the session.
                params.put("table", quizResult.getGametype());
                params.put("date", quizResult.getGameEndTime());
                params.put("user_id", quizResult.getUserid());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Captures the view's drawing cache and writes it as PNG to the fixed screenshot path,
     * deleting any older file first; any exception is caught and ignored.
     */
    public void shareView(View view) {
        try {

            String path = getScreenshotPath();
            File imageFile = new File(path);
            if (imageFile.exists())
                imageFile.delete();
            imageFile.createNewFile();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();

            File imagePath = new File(path);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

    }
    /**
     * Always the same file under the external storage root, so each share overwrites the previous
     * capture.
     */
    public final String getScreenshotPath() {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + "1" + ".jpg";
        return path;
    }
    /**
     * Fires a request to add_user_qpoints with a fixed qpoint id and ignores its outcome, then
     * opens the share sheet without waiting for the reply.
     */
    public final void shareImage(String path) {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("add_user_qpoints"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("qpoint_id", "7");
                return params;
            }
        };
        requestQueue.add(stringRequest);
        File imageFile = new File(path);
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // and the file must lie under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(
                this,
                getApplicationContext().getPackageName() + ".provider",
                imageFile);


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The referral code replaces the {0} placeholder in the string resource.
        String shareMessage = MessageFormat.format(getString(R.string.refer_msg2), refCode);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(shareIntent);
    }
    /**
     * Finishes this activity after starting the dashboard, so backing out of the dashboard does
     * not return to these results.
     */
    public final void openDashboard(int position) {
        Intent intent = new Intent(this, DashBoard.class);
        intent.putExtra("defaulttab", position);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back opens the profile's default dashboard tab instead of the previous screen.
        int position = UserSession.getProfile().getDefault_tab();
        openDashboard(position);
    }
}
