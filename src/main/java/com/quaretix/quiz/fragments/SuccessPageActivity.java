/*
 * Shows the end-of-game results screen: it reads the finished game's rows from the local quiz
 * database, works out the bonus points and the final total, and uploads the answers together with
 * that total. onCreate binds the views and reads the intent extras and shared preferences. It then
 * computes the elapsed time and the score, and calls uploadAnswers last. The ranking request in
 * loadRanking is sent only when the upload's response carries the expected success message; it
 * fills the rank and share-amount views. The back card either returns to DashBoard or, in "Share"
 * mode, writes a PNG of the root view to external storage and passes it to a share intent through
 * shareImage. The id, time, flag and score fields set in onCreate are read later by the request
 * parameter builders.
 */
package com.quaretix.quiz.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.res.session.UserSession;
import app.database.QuizDatabaseHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.model.Json_data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessPageActivity extends AppCompatActivity {

    /**
     * gameId comes from the GAME_TYPE extra, dateTime is the end-of-game timestamp taken in
     * onCreate, and gameStartTime comes from the JSON_DATA preferences; all of them end up in
     * request parameters.
     */
    public String gameId, dateTime, gameStartTime, lifelinesUsed, userId;
    /**
     * Starts at 0.0 and collects the double-points, Thug Life and streak bonuses first; the base
     * points are added only afterwards, so the same field holds first the bonus total and then the
     * grand total.
     */
    public Double score = 0.0;
    public TextView totalPointsText, totalCorrectAnswersText, thugLifeBonusText, streakText, doublePointsBonusText, bonusTotalPointsText, sumTotalPointsText, positionText, rankingValuesText,
            shareText, jokpotText, timeText;

    public LinearLayout removeForFreeLayout;

    public QuizDatabaseHelper database;

    public ArrayList<Json_data> answers;

    public ImageView backButton;


    /**
     * Seconds and minutes of elapsed game time, each reduced modulo 60, so a game longer than an
     * hour wraps round; they are only printed, never shown on screen.
     */
    public long seconds;
    public long minutes;

    /**
     * Holds the raw PAID preference until onCreate maps it to "1" or "2"; that mapped value is
     * sent as game_name.
     */
    public String paidStatus;

    /**
     * The value "3" selects the mode that hides the jackpot and remove-for-free views and relabels
     * the share button "Play Real Games"; it also gates the three-correct Thug Life bonus.
     */
    public String gameTypeSelection;

    public CardView backCard;

    public String refCode;

    public KProgressHUD progressDialog;

    /**
     * Set to "1" only when the streak bonus is awarded; uploadAnswers sends it as "streack".
     */
    public String streakFlag = "0";

    public DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    public void onBackPressed() {
        // Opens DashBoard, then lets super finish this activity, so back never returns to the
        // results.
        Intent intent = new Intent(SuccessPageActivity.this, DashBoard.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.successpage);
        streakText = findViewById(R.id.streak);
        LinearLayout result = findViewById(R.id.result);

        backButton = findViewById(R.id.back_button);
        removeForFreeLayout = this.findViewById(R.id.remove_this_for_free);
        rankingValuesText = findViewById(R.id.ranking_values);
        positionText = findViewById(R.id.posiotion);
        thugLifeBonusText = findViewById(R.id.Thug_Life_Bonus);
        shareText = findViewById(R.id.share);

        // Unlike back press, this starts DashBoard without finishing, so this screen stays on the
        // back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuccessPageActivity.this, DashBoard.class);
                startActivity(intent);

            }
        });
        totalPointsText = findViewById(R.id.total_points);
        totalCorrectAnswersText = findViewById(R.id.total_correct_answers);
        jokpotText = findViewById(R.id.jokpot);
        jokpotText.setVisibility(View.GONE);

        timeText = findViewById(R.id.time_for_game);

        backCard = findViewById(R.id.linear_back);
        doublePointsBonusText = findViewById(R.id.double_points_bouns);
        bonusTotalPointsText = findViewById(R.id.bouus_total_points);
        sumTotalPointsText = findViewById(R.id.sum_total_points);

        backCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The button's label, set at 174 or 179, decides the action. shareView must
                    // run before shareImage, because it writes the file at the screenshot path
                    // that shareImage sends.
                    if (shareText.getText().toString().equals("Share")) {
                        View rootView = findViewById(R.id.rootview);
                        shareView(rootView);
                        captureScreen(SuccessPageActivity.this);
                        shareImage(getScreenshotPath());
                    } else {
                        Intent intent = new Intent(SuccessPageActivity.this, DashBoard.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        SharedPreferences detailsPreferences = getSharedPreferences("Details", Context.MODE_PRIVATE);
        String detailsValue = detailsPreferences.getString("details_value", "");

        lifelinesUsed = getIntent().getStringExtra("NUMBER_OF_LIFE_LINES_USED");
        gameId = getIntent().getStringExtra("GAME_TYPE");

        // This pattern also parses GAME_STRAT_TIME at 190, so the stored start time must use the
        // same format; both times use the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateTime = formatter.format(new Date());
        SharedPreferences jsonDataPreferences = this.getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // Null when no start time has been stored.
        gameStartTime = jsonDataPreferences.getString("GAME_STRAT_TIME", null);
        refCode = UserSession.getProfile().getRef_code();

        SharedPreferences gameTablePreferences = getSharedPreferences("GAME_TABLE_ID",
                Context.MODE_PRIVATE);
        // Only the exact text "Paid" maps to "1"; any other value, including the missing-key
        // default "", becomes "2".
        paidStatus = gameTablePreferences.getString("PAID", "");

        gameTypeSelection = gameTablePreferences.getString("GAME_TYPE_SELECTION", "");
        System.out.println("GAME_TYPE_SELECTION" + "" + gameTypeSelection);
        System.out.println("JOHN_DOE" + gameTypeSelection);
        if (gameTypeSelection.equals("3")) {
            shareText.setText("Play Real Games");
            removeForFreeLayout.setVisibility(View.GONE);
            jokpotText.setVisibility(View.GONE);
        } else {
            jokpotText.setVisibility(View.VISIBLE);
            shareText.setText("Share");
            removeForFreeLayout.setVisibility(View.VISIBLE);
        }

        if (paidStatus.equals("Paid")) {
            paidStatus = "1";
        } else {
            paidStatus = "2";

        }
        // Example: a start of 10:00:00 and an end of 10:02:35 give diff = 155000 ms, so seconds =
        // 155 % 60 = 35 and minutes = 2. A ParseException skips this block and leaves timeText
        // unset.
        try {
            Date startDate = formatter.parse(gameStartTime);
            Date endDate = formatter.parse(dateTime);


            long diff = endDate.getTime() - startDate.getTime();
            seconds = (diff / 1000) % 60;
            minutes = (diff / 60000) % 60;

            System.out.print(minutes + " minutes, ");
            System.out.print(seconds + " seconds.");
            timeText.setText("Points");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        userId = UserSession.getProfile().getUser_id();
        database = new QuizDatabaseHelper(SuccessPageActivity.this);
        // Base points come from the helper's sum string parsed as a double and shown through the
        // two-decimal format.
        Double sumOfValues = Double.parseDouble(database.getQuestionIdSum());
        totalPointsText.setText("" + decimalFormat.format(sumOfValues));
        String winnerScore = "" + database.getWinnerScoreSum();
        // Concatenating onto "" turns a null sum into the text "null". Only a non-empty, non-zero
        // value is added to score.
        if (winnerScore.equals("null") || winnerScore.equals("") || winnerScore.equals("0")) {
            doublePointsBonusText.setText("Double Points Bonus : 0");
        } else {
            doublePointsBonusText.setText("Double Points Bonus  : " + database.getWinnerScoreSum());
            score = score + Double.parseDouble(database.getWinnerScoreSum());
        }


        // Count of correctly answered questions; keeps the helper's previous result when the query returns no row
        SQLiteDatabase readableDatabase = database.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(" SELECT sum(answer) FROM QuizQuations  WHERE answer='1'", null);
        if (cursor.moveToFirst()) {
            database.result = cursor.getString(0);
        }
        cursor.close();
        // The readable database is closed here, and uploadAnswers opens it again through the
        // helper.
        readableDatabase.close();
        String correctAnswers = "" + database.result;


        // SUM over no matching rows is SQL NULL, so cursor.getString returns null and the string
        // becomes "null"; that case is shown as zero correct answers.
        if (correctAnswers.equals("null") || correctAnswers.equals("")) {

            totalCorrectAnswersText.setText("You answered  0  question correctly");

        } else {
            if (correctAnswers.equals("1")) {
                totalCorrectAnswersText.setText("You answered  " + correctAnswers + "  question correctly");

            } else if (correctAnswers.equals("3")) {
                // With exactly three correct, the 50-point Thug Life bonus needs mode "3" and the
                // extra NUMBER_OF_LIFE_LINES_USED equal to "0".
                if (gameTypeSelection.equals("3") && lifelinesUsed.equals("0")) {
                    score = score + 50;
                    thugLifeBonusText.setText("Thug Life Bonus   : 50");
                    totalCorrectAnswersText.setText("You answered  " + correctAnswers + "  questions correctly");

                } else {
                    score = score + 0;
                    thugLifeBonusText.setText("Thug Life Bonus   : 0");

                    totalCorrectAnswersText.setText("You answered  " + correctAnswers + "  questions correctly");

                }
            } else {
                // Any count other than 1 or 3 earns the bonus only at exactly six correct with no
                // lifelines used. Otherwise thugLifeBonusText keeps its layout text.
                if (lifelinesUsed.equals("0") && correctAnswers.equals("6")) {
                    score = score + 50;
                    thugLifeBonusText.setText("Thug Life Bonus   : 50");
                    totalCorrectAnswersText.setText("You answered  " + correctAnswers + "  questions correctly.  ");

                } else {
                    totalCorrectAnswersText.setText("You answered  " + correctAnswers + "  questions correctly.  ");


                }

            }
        }

        // A streak count of three or more adds 30 points and marks the upload's streak flag.
        if (Integer.parseInt(database.getStreakCount()) >= 3) {
            streakText.setText("Streak Bonus : 30");
            score = score + 30;
            streakFlag = "1";
        } else {
            streakText.setText("Streak Bonus : " + String.valueOf(0));
        }

        // Shows the bonus total before the base points are added. Example: double points 20, Thug
        // Life 50 and streak 30 give 100; base points of 45.5 then make a total of 145.5.
        bonusTotalPointsText.setText("" + decimalFormat.format(score));

        // The base points re-read here are the rounded text shown at 209, not the raw sum.
        score = score + Double.parseDouble(totalPointsText.getText().toString());
        sumTotalPointsText.setText("" + decimalFormat.format(score));

        // Called last so that sumTotalPointsText and streakFlag hold their final values when the
        // upload's parameters are built.
        uploadAnswers();

    }

    /**
     * Shows a spinner and posts the game table, end time and user id to the user_score endpoint;
     * the response fills the share-amount and rank views.
     */
    public void loadRanking() {

        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();


        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("user_score"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Ranking_Page_List" + response);
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            // Any other status only dismisses the spinner. For a 200 status, every
                            // array element overwrites the same two views, so the last element's
                            // values remain on screen.
                            if (status.equals("200")) {

                                String rankData = jsonObject.getString("data");
                                JSONArray jsonArray = new JSONArray(rankData);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectData = jsonArray.optJSONObject(i);

                                    String leaderId = "" + jsonObjectData.getString("leader_id");
                                    String user_id = "" + jsonObjectData.getString("user_id");
                                    String rank = "" + jsonObjectData.getString("rank");
                                    String membername = "" + jsonObjectData.getString("member_name");
                                    String gameid = "" + jsonObjectData.getString("game_id");
                                    String shareamount = "" + jsonObjectData.getString("share_amount");
                                    String rankPrize = "" + jsonObjectData.getString("rank_prize");
                                    String getrankcount = "" + jsonObjectData.getString("get_rank_count");
                                    String gettotalamount = "" + jsonObjectData.getString("get_totalamount");
                                    String rowStatus = "" + jsonObjectData.getString("status");
                                    String profileImage = "" + jsonObjectData.getString("profile_image");

                                    // Dismissing again inside the loop is harmless because the
                                    // spinner was already dismissed on entry.
                                    progressDialog.dismiss();

                                    positionText.setText("" + shareamount);

                                    rankingValuesText.setText("Rank  : " + rank);

                                }

                            } else {

                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Network failures show a toast; the null check guards the dismiss.
                        Toast.makeText(SuccessPageActivity.this, "Something went Wrong!!!", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        ) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("table", gameId);
                params.put("date", dateTime);
                params.put("user_id", userId);


                return params;
            }

        };

        // Allows 6000 ms per attempt, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }


    /**
     * Collects every row of QuizQuations into Json_data objects, serialises the list with Gson,
     * and posts it to answers_list together with the game and score fields. A response whose
     * "messgae" equals "successfully upload data" chains into loadRanking.
     */
    public void uploadAnswers() {
        answers = new ArrayList<>();


        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT ansr_id," +
                                                                   "ans," +
                                                                   "answer," +
                                                                   "add_date," +
                                                                   "qust_id," +
                                                                   "qustion_status" +
                                                                   " FROM QuizQuations "
                , null);


        while (cursor.moveToNext()) {
            // Column 0 (ansr_id) gets the "00:00:" prefix, so a value of 7 becomes "00:00:7". The
            // other columns go to the constructor in query order: ans, answer, add_date, qust_id,
            // qustion_status.
            String answerTime = "00:00:" + cursor.getString(0);
            String correctAnswer = cursor.getString(1);
            String correct = cursor.getString(2);
            String myAnswer = cursor.getString(3);
            String questionId = cursor.getString(4);
            String categoryId = cursor.getString(5);

            answers.add(new Json_data(answerTime, correctAnswer, correct, myAnswer, questionId, categoryId));
        }


        Gson gson = new Gson();
        // The JSON is built once, before the request exists, and is captured as a final local for
        // getParams.
        final String json = gson.toJson(answers);


        RequestQueue queue = Volley.newRequestQueue(this);


        StringRequest postRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("answers_list"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("answers_list" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("messgae");
                            // A missing key throws JSONException, which is caught and printed, so
                            // any response other than the exact message leaves the rank views
                            // unfilled.
                            if (status.equals("successfully upload data")) {
                                loadRanking();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Upload failures are only printed; no ranking is requested and the user
                        // sees no message.
                        System.out.println("wwwwwwwww"+error);
                    }
                }
        ) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", userId);
                params.put("game_type", gameTypeSelection);
                params.put("game_id", gameId);
                params.put("game_name", paidStatus);
                params.put("date_time", dateTime);
                params.put("game_satrting_time", gameStartTime);
                params.put("game_end_time", dateTime);
                // The lifeline total is always sent as "3", while the used count comes from the
                // intent extra.
                params.put("total_lifeline", "3");
                params.put("using_lifeline", "" + lifelinesUsed);
                params.put("streack", streakFlag);
                // Sends the displayed, two-decimal total rather than the raw score double.
                params.put("total_score_points", "" + sumTotalPointsText.getText().toString());
                params.put("Json", json
                );


                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Deletes and recreates the file at the fixed screenshot path, then writes the view's drawing
     * cache to it as PNG. PNG ignores the quality argument of 90, even though the file name ends
     * in .jpg. An IOException while writing is printed; any other exception, such as a null cache
     * bitmap, is swallowed by the outer catch.
     */
    public void shareView(View view) {
        try {
            String imagePath = getScreenshotPath();
            File imageFile = new File(imagePath);
            FileOutputStream fileOutputStream = null;
            if (imageFile.exists())
                imageFile.delete();
            imageFile.createNewFile();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            try {

                fileOutputStream = new FileOutputStream(imageFile);

                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);

                fileOutputStream.flush();

                fileOutputStream.close();

            } catch (IOException e) {
                e.printStackTrace();

            }
        } catch (Exception e) {

        }

    }


    /**
     * First sends a POST to add_user_qpoints with the user id and a fixed qpoint_id. Its response
     * is parsed and then dropped, and the share sheet does not wait for it.
     */
    public final void shareImage(String path) {
        RequestQueue queue = Volley.newRequestQueue(SuccessPageActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("add_user_qpoints"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("qpoint_id", "7");
                return params;
            }
        };
        queue.add(postRequest);

        File file = new File(path);
        // FileProvider resolves the authority "<package>.provider" against a provider declared by
        // the app and throws IllegalArgumentException if the file lies outside that provider's
        // configured paths; the click handler's catch absorbs this.
        Uri photoURI = FileProvider.getUriForFile(SuccessPageActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Wow! I just won prize money by playing QuizGame.example - Quiz Apps Ka Baap. It is very interesting & can earn good amount of money by answering simple questions. Play now & win cash everyday. Even losers can become winners in this game. Hurry now! Use my referral code '<  " + refCode + " >' while signing up to get QPoints at https://play.google.com/store/apps/details?id=com.example.quiz");
        startActivity(sharingIntent);
    }

    /**
     * Returns the window's decor view as a bitmap with the status bar cropped off, or null if any
     * step throws.
     */
    public static Bitmap captureScreen(Activity activity) {
        Bitmap bitmap = null;
        try {
            // get current activity view from content
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            bitmap = decorView.getDrawingCache();

            // get status bar height
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is taken as the status bar height.
            int statusBarHeight = frame.top;

            // get screen height and width
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();

            // remove status bar
            bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
            // Releases the cache after createBitmap has copied the cropped region.
            decorView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    /**
     * A single fixed file in external storage, so each share overwrites the previous image;
     * shareView writes it and shareImage reads it.
     */
    public final String getScreenshotPath() {
        return Environment.getExternalStorageDirectory().toString() + "/1" + ".jpg";


    }


}
