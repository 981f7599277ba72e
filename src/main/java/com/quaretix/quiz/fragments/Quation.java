/*
 * Runs a timed quiz with four options per question. onCreate reads the game settings and posts the
 * user and game to the question-list endpoint. The response stores each question, with its options
 * shuffled, through QuizDatabaseHelper, and setupGame then opens a cursor over at most ten rows.
 * The cursor's position marks the current question. Every answer path compares the chosen text
 * with column 7, records the result, updates the streak and points, moves the cursor and restarts
 * the single countDownTimer through startTimerFor. Three lifelines draw on one budget,
 * lifelineNumber against totalLifelines, and confirming exit uploads every stored answer as JSON.
 */
package com.quaretix.quiz.fragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.database.QuizDatabaseHelper;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.YourService;
import com.quaretix.quiz.model.Json_data;
import com.quaretix.quiz.model.QuestionModel;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable view gets its own anonymous listener in onCreate, setupGame or
 * setOptionClickListeners. The class-level onClick is only reached by a view that is registered
 * with this activity itself.
 */
public class Quation extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every view field is filled by bindViews from R.layout.fragment_quation and is null until
     * onCreate has called it. Any listener or timer below that touches a view must therefore start
     * after bindViews.
     */
    public ImageView soundImage, backButton, newFivty;
    /**
     * The instance supplies only its class. That class is compared with running services and used
     * to build mServiceIntent, which onCreate starts and onDestroy stops.
     */
    public YourService mYourService;
    public Intent mServiceIntent;
    /**
     * Taken from the UserSession profile in onCreate. It is sent as "user_id" when loading
     * questions and as "userid" when uploading answers.
     */
    public String userId;
    /**
     * Holds the local question, answer and streak tables for one game. It is assigned in onCreate
     * after the question request is queued, and the request's response uses it.
     */
    public QuizDatabaseHelper quizDatabaseHelper;
    /**
     * The text of timmer is data as well as display. The answer paths and the time extender read
     * it back with Double.parseDouble, so it must always hold a plain number such as "07.345" or
     * "12.00".
     */
    public TextView quationtext, option1, option2, option3, option4, timmer, pointsforTextview, okButton, cancelButton, countdownText;
    /**
     * Each card is the tap target for one option. Cards are made unclickable while an answer is
     * graded and made clickable again only when the next question's text is shown.
     */
    public CardView card_option1, card_option2, card_option3, card_option4;
    /**
     * Each lifeline has an active layout and a gone_ partner that is shown in its place once it is
     * used; tapping the partner only shows a toast. visible_quactions holds the question panel,
     * and gone_quactions is shown in its place between questions.
     */
    public LinearLayout linear_layout_option1, linear_layout_option2, linear_layout_option3, linear_layout_option4, fivty_layout, timeextender_layout,
            swap_layout, linear_quit, gone_fivty_layout, gone_timeextender_layout, gone_swap_layout, visible_quactions;
    public RelativeLayout gone_quactions;
    /**
     * Both are loaded by loadAnimations. zoomInAnimation is cancelled on every tick of the
     * question timer, so loadAnimations must run before the first timer starts.
     */
    public Animation slideDownAnimation, zoomInAnimation;
    /**
     * Holds the most recently opened exit-confirmation dialog, which onDestroy dismisses if set.
     */
    public Dialog dialog;
    /**
     * globelDateTime is the game's opening time as "yyyy-MM-dd HH:mm:ss". paymentType is read as
     * "Paid" or other and rewritten to "1" or "2" in onCreate. gameId comes from the
     * EXTRA_SESSION_ID intent extra.
     */
    public String globelDateTime, paymentType, gameTypeSelection, gameId;
    /**
     * The question cursor opened in setupGame. This code reads column 0 as the question number, 2
     * as the question text, 3 to 6 as the four options and 7 as the right answer's text. Each
     * finished question is followed by exactly one moveToNext on its path.
     */
    public Cursor cursor;
    public ArrayList<QuestionModel> questionModels;
    // timer of the current question
    public CountDownTimer countDownTimer;
    /**
     * Rebuilt by submitQuestions with one Json_data per stored question row, then serialised with
     * Gson for upload.
     */
    public ArrayList<Json_data> answers;
    /**
     * Total score as returned by getQuestionIdSum after a correct answer. The points count-up
     * stops at this value and then shows it exactly.
     */
    public double currentPoint = 100;
    public int currentQuestion = 250, tickCounter = 0;
    public int answerState;
    /**
     * The game's lifeline count as text from UserSession. "0" hides all three lifelines at start,
     * and the value is parsed into totalLifelines, so it must be a decimal integer string.
     */
    public String gameLifelines = "0";
    /**
     * Incremented by each lifeline that is actually used. It is passed to the success page and
     * sent as "using_lifeline" on upload.
     */
    public int usedLifelines = 0;
    public int totalLifelines = 0;
    /**
     * Starts at 1 and is the number of the next lifeline use. If it is below totalLifelines, a use
     * increments it; if it equals totalLifelines, that use hides all three. With totalLifelines 2,
     * the first use moves it to 2 and the second use hides everything.
     */
    public int lifelineNumber = 1;

    /**
     * Formats to at most two decimals with no trailing zeros, for example 100.0 as "100" and 112.5
     * as "112.5". US symbols keep the separator as '.', because the shown points are parsed back
     * with Double.parseDouble, which would reject "112,5".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * The value currently shown in pointsforTextview while the points count up toward
     * currentPoint.
     */
    public double shownPoints = 0;

    /**
     * The spinner last opened by showProgressDialog, or null if none has been shown yet. A later
     * call replaces the reference without dismissing the earlier spinner.
     */
    public KProgressHUD progressDialogHelper;

    /**
     * Shows an indeterminate spinner and keeps it in progressDialogHelper so the answer paths can
     * dismiss it about a second and a half later.
     */
    public void showProgressDialog() {
        try {

            // Showing a dialog on a finishing activity fails, so no spinner is created and
            // progressDialogHelper keeps its old value.
            if (!isFinishing()) {

                KProgressHUD loadingDialog = new KProgressHUD(this);
                loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                loadingDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
                loadingDialog.setAnimationSpeed(2);
                loadingDialog.show();
                this.progressDialogHelper = loadingDialog;
            }
        } catch (WindowManager.BadTokenException e) {
            // the window is no longer valid, so no dialog is shown
        }
    }

    // Loads the question list of the game and stores it in the local database.
    public void getQuations_List() {
        // Posts to the "qustions_list" endpoint with the body from getParams below. The response
        // is handled asynchronously after this method returns, and with Volley's usual main-thread
        // delivery onCreate has finished by then. A JSONException stops the loop before setupGame,
        // and the error listener only prints, so in either case no question is shown.
        System.out.println("qustions_list_game_type" + gameId);

        RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;
        Request<String> stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("qustions_list"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("QUSTIONS_LIST" + response);
                    JSONObject questionObject = null;
                    questionModels = new ArrayList<>();
                    // org.json's getString returns the text of any value, so the list parses
                    // whether the server sends it as a JSON array or as a string that holds one.
                    String questionList = jsonObject.getString("qustion_list");
                    JSONArray jsonArray = new JSONArray(questionList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        List<String> optionList = new ArrayList<>();
                        questionObject = jsonArray.optJSONObject(i);
                        // The position in the response plus one, so the first question is "1". The
                        // last-question checks compare this number with the cursor's row count.
                        String number = "";
                        number += i + 1;
                        String questionid = "";
                        questionid += questionObject.getString("qust_id");
                        String question = "";
                        question += questionObject.getString("qustion");
                        String op1 = "";
                        op1 += questionObject.getString("option1");
                        String op2 = "";
                        op2 += questionObject.getString("option2");
                        String op3 = "";
                        op3 += questionObject.getString("option3");
                        String op4 = "";
                        op4 += questionObject.getString("option4");
                        String answer = "";
                        answer += questionObject.getString("ans");
                        String gameType="";
                        gameType+=questionObject.getString("game_type");
                        String gameTypeId="";
                        gameTypeId+=questionObject.getString("game_typee_id");
                        String category_id="";
                        category_id+=questionObject.getString("catgory_id");

                        // an "all / none of the above" option keeps the last place
                        if (noneOptions.contains(op4)) {
                            optionList.add("" + op1);
                            optionList.add("" + op2);
                            optionList.add("" + op3);
                            Collections.shuffle(optionList);
                            optionList.add("" + op4);
                        } else {
                            optionList.add("" + op1);
                            optionList.add("" + op2);
                            optionList.add("" + op3);
                            optionList.add("" + op4);
                            Collections.shuffle(optionList);
                        }

                        // findQustId returns "" for an unknown id, so new ids are inserted and
                        // known ones are rewritten with the freshly shuffled option order.
                        if (quizDatabaseHelper.findQustId(questionid).equals("")) {

                            // The order here (number, id, question, the four options, answer)
                            // matches columns 0 to 7 as the game reads them from the cursor.
                            QuestionModel questionModel = new QuestionModel(number,
                                    questionid,
                                    question,
                                    optionList.get(0),
                                    optionList.get(1),
                                    optionList.get(2),
                                    optionList.get(3),
                                    answer,gameType,gameTypeId,category_id, "", "", "", "", "");
                            quizDatabaseHelper.insertQuestion(questionModel);
                            optionList.clear();

                        } else {
                            quizDatabaseHelper.updateQuestion(number+"",
                                    questionid+"",
                                    question+"",
                                    optionList.get(0),
                                    optionList.get(1),
                                    optionList.get(2),
                                    optionList.get(3),
                                    answer+"",
                                    gameType+"",
                                    gameTypeId+"",
                                    category_id+"",
                                    ("") + "",
                                    ("") + "",
                                    ("") + "",
                                    ("") + "",
                                    ("") + "");
                            optionList.clear();

                        }
                    }

                    // Runs once, after every question in the response has been written, so the
                    // cursor opened there sees the whole list.
                    setupGame();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("wwwwwwwww" + error);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so it uses the field values at
                // that moment, not at construction.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_type", gameId);
                // By the time the request is sent, onCreate has already turned this into "1" for
                // Paid or "2" otherwise.
                params.put("payment_type", ""+paymentType);
                return params;
            }
        };

        // Each attempt may wait up to 6000 ms, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 6000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }



    /**
     * Opens the question cursor, schedules the first question and wires the option and lifeline
     * listeners. The lifeline listeners read the cursor's current row, so they must only run after
     * the cursor exists.
     */
    public void setupGame() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The game start time is written under "GAME_STRAT_TIME" in the "JSON_DATA" preferences.
        editor.putString("GAME_STRAT_TIME", "" + dateFormat.format(date));
        editor.commit();
        editor.apply();

        SQLiteDatabase db = quizDatabaseHelper.getWritableDatabase();
        // At most ten rows take part in a game. The cursor stays open for the activity's life and
        // its position is the current question.
        cursor = db.rawQuery("SELECT * FROM QuizQuations Limit 10", null);
        // If the table is empty, no question is scheduled, but the listeners below are still
        // attached.
        if (cursor.moveToFirst()) {


            card_option1.setClickable(false);
            card_option2.setClickable(false);
            card_option3.setClickable(false);
            card_option4.setClickable(false);
            // The cards stay unclickable for the two seconds before QuestionAnimator runs with
            // this activity.
            new Handler().postDelayed(new QuestionAnimator(this), 2000);

        }

        setOptionClickListeners();

        // 50:50 life line
        fivty_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot spend another lifeline before the layout
                // is hidden.
                fivty_layout.setEnabled(false);

                // The lifeline is granted while the budget is not exhausted. With totalLifelines
                // 1, the first use hits the equal case and hides all three lifelines.
                if (totalLifelines >= lifelineNumber) {
                    if (totalLifelines == lifelineNumber) {

                        fivty_layout.setVisibility(View.GONE);
                        timeextender_layout.setVisibility(View.GONE);
                        swap_layout.setVisibility(View.GONE);

                        gone_swap_layout.setVisibility(View.VISIBLE);
                        gone_fivty_layout.setVisibility(View.VISIBLE);
                        gone_timeextender_layout.setVisibility(View.VISIBLE);

                    } else {
                        lifelineNumber = lifelineNumber + 1;
                    }

                    // The question is shown again and the options slide in, so the options just
                    // blanked appear to reload.
                    quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                    linear_layout_option1.startAnimation(slideDownAnimation);
                    linear_layout_option2.startAnimation(slideDownAnimation);
                    linear_layout_option3.startAnimation(slideDownAnimation);
                    linear_layout_option4.startAnimation(slideDownAnimation);
                    newFivty.setImageResource(R.drawable.p5);
                    card_option1.setClickable(false);
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);

                    // Finds which shown option matches the answer in column 7 and blanks two
                    // others. If option2 is right, options 1 and 4 are cleared and 2 and 3 remain.
                    // Blank options are ignored by the option listeners' isEmpty check.
                    if (option1.getText().toString().equals(cursor.getString(7))) {

                        option3.setText("");
                        option2.setText("");

                    } else if (option2.getText().toString().equals(cursor.getString(7))) {

                        option1.setText("");
                        option4.setText("");

                    } else if (option3.getText().toString().equals(cursor.getString(7))) {

                        option2.setText("");
                        option4.setText("");

                    } else if (option4.getText().toString().equals(cursor.getString(7))) {

                        option1.setText("");
                        option3.setText("");

                    }

                    fivty_layout.setVisibility(View.GONE);
                    gone_fivty_layout.setVisibility(View.VISIBLE);

                    // Counted only when the lifeline was granted; the else branch below leaves
                    // usedLifelines unchanged.
                    usedLifelines=usedLifelines+1;

                    // Attaches a fresh listener to each of the four cards. Each listener reads the
                    // current option text when it is tapped, so the blanked options are skipped.
                    setOptionClickListeners();


                } else {
                    // The budget is already spent (totalLifelines is below lifelineNumber), so
                    // only the used-up layouts are shown.
                    fivty_layout.setVisibility(View.GONE);
                    timeextender_layout.setVisibility(View.GONE);
                    swap_layout.setVisibility(View.GONE);

                    gone_swap_layout.setVisibility(View.VISIBLE);
                    gone_fivty_layout.setVisibility(View.VISIBLE);
                    gone_timeextender_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The used-up layouts only show a toast, whichever lifeline they belong to.
        gone_fivty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Quation.this, "this option is already used", Toast.LENGTH_SHORT).show();
            }
        });

        // time extender life line
        timeextender_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("game_life_lines_count_values" + totalLifelines + "  ,  " + lifelineNumber);

                // Disabled first so a double tap cannot start two extended timers.
                timeextender_layout.setEnabled(false);


                if (totalLifelines >= lifelineNumber) {
                    if (totalLifelines == lifelineNumber) {

                        fivty_layout.setVisibility(View.GONE);
                        timeextender_layout.setVisibility(View.GONE);
                        swap_layout.setVisibility(View.GONE);

                        gone_swap_layout.setVisibility(View.VISIBLE);
                        gone_fivty_layout.setVisibility(View.VISIBLE);
                        gone_timeextender_layout.setVisibility(View.VISIBLE);

                    } else {
                        lifelineNumber = lifelineNumber + 1;
                    }
                    Toast.makeText(Quation.this, " SS   " + totalLifelines + " , " + lifelineNumber, Toast.LENGTH_SHORT).show();

                    // the running question timer is replaced by a longer one
                    if (countDownTimer != null) {
                        // Cancelled first so the old timer's onFinish cannot record a timeout
                        // while the longer timer runs.
                        countDownTimer.cancel();
                    }
                    String timerText = timmer.getText().toString();

                    // The shown remaining time is cut to whole seconds. "07.345" becomes 7, and
                    // startTimer(7) then runs for (7 + 5) × 1000 = 12000 ms.
                    long time = (long) Double.parseDouble(timerText);
                    startTimer(time);
                    timeextender_layout.setVisibility(View.GONE);
                    gone_timeextender_layout.setVisibility(View.VISIBLE);

                    // Counts toward the NUMBER_OF_LIFE_LINES_USED extra and the uploaded
                    // "using_lifeline".
                    usedLifelines=usedLifelines+1;

                } else {
                    fivty_layout.setVisibility(View.GONE);
                    timeextender_layout.setVisibility(View.GONE);
                    swap_layout.setVisibility(View.GONE);

                    gone_swap_layout.setVisibility(View.VISIBLE);
                    gone_fivty_layout.setVisibility(View.VISIBLE);
                    gone_timeextender_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        gone_timeextender_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(Quation.this, "this option is already used", Toast.LENGTH_SHORT).show();

            }
        });

        // swap life line: the question counts as answered correctly
        swap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("game_life_lines_count_values" + totalLifelines + "  ,  " + lifelineNumber);

                // The timer is cancelled before any check, so its onFinish cannot also record the
                // question as a timeout.
                if (countDownTimer != null) countDownTimer.cancel();
                swap_layout.setEnabled(false);

                if (totalLifelines >= lifelineNumber) {
                    if (totalLifelines == lifelineNumber) {

                        fivty_layout.setVisibility(View.GONE);
                        timeextender_layout.setVisibility(View.GONE);
                        swap_layout.setVisibility(View.GONE);

                        gone_swap_layout.setVisibility(View.VISIBLE);
                        gone_fivty_layout.setVisibility(View.VISIBLE);
                        gone_timeextender_layout.setVisibility(View.VISIBLE);

                    } else {
                        lifelineNumber = lifelineNumber + 1;
                    }

                    swap_layout.setVisibility(View.GONE);
                    gone_swap_layout.setVisibility(View.VISIBLE);

                    // The nested checks find the option whose text equals column 7 and colour only
                    // that one green; no branch matches if none of the texts is equal.
                    if (!option1.getText().toString().equals(cursor.getString(7))) {
                        if (!option2.getText().toString().equals(cursor.getString(7))) {
                            if (!option3.getText().toString().equals(cursor.getString(7))) {
                                if (option4.getText().toString().equals(cursor.getString(7))) {
                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                }
                            } else {
                                linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));
                            }
                        } else {
                            linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));
                        }
                    } else {
                        linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));
                    }

                    option1.setTextColor(getResources().getColor(R.color.text_colour));

                    card_option1.setClickable(false);
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);

                    Toast.makeText(Quation.this, ""+timmer.getText().toString(), Toast.LENGTH_SHORT).show();

                    // The remaining time is stored as the answer time, so a swap with "07.345"
                    // left records 7.345 twice.
                    double answerTime = Double.parseDouble(timmer.getText().toString()) ;
                    // The arguments are: question number, the time twice, status "1", the chosen
                    // text and the right text. For a swap, the right answer is passed as the
                    // chosen text.
                    quizDatabaseHelper.updateAnswer(cursor.getString(0), answerTime + "", answerTime + "", "1", "" + cursor.getString(7), cursor.getString(7));
                    // Correct answers add a streak row only while fewer than three exist. Wrong
                    // answers and timeouts clear the rows only under three, so once three are
                    // recorded the count holds for the rest of the game.
                    int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());

                    Toast.makeText(Quation.this, "select_streak_int"+streakCount, Toast.LENGTH_SHORT).show();

                    if (streakCount<3) {

                        quizDatabaseHelper.insertStreak("" + 1);

                    }

                    // The shown total is read back from the view, which works because
                    // decimalFormat always writes '.' as the separator.
                    shownPoints = Double.parseDouble(pointsforTextview.getText().toString());
                    decimalFormat.format(shownPoints);

                    // The new total comes from the database, not from adding to the shown value.
                    currentPoint = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());
                    decimalFormat.format(currentPoint);

                    // counts the shown points up to the new total
                    new CountDownTimer(2000,5) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            shownPoints=shownPoints+1;
                            if (shownPoints<=currentPoint){
                                pointsforTextview.setText(""+decimalFormat.format(shownPoints));
                            }


                        }

                        @Override
                        public void onFinish() {
                            pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                        }
                    }.start();


                    // Question numbers run from 1, so the row whose number equals the row count is
                    // treated as the last question and ends the game.
                    int questionNumber = Integer.parseInt(cursor.getString(0));
                    if (cursor.getCount() == questionNumber) {

                        goToSuccessPage();
                    } else {
                        pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                        // After 1 s the cursor moves and the between-questions panel shows. After
                        // another 1 s the next question is filled in, and after 1.5 s more its
                        // timer starts.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The cursor moves only here on the swap path, so the reads below
                                // use the next question's row.
                                cursor.moveToNext();
                                gone_quactions.setVisibility(View.VISIBLE);
                                visible_quactions.setVisibility(View.GONE);

                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                        linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                        linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                        linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                        option1.setTextColor(getResources().getColor(R.color.text_colour));
                                        // "12.00" is shown only until the new timer's first tick
                                        // replaces it.
                                        timmer.setText("12.00");

                                        gone_quactions.setVisibility(View.GONE);
                                        visible_quactions.setVisibility(View.VISIBLE);

                                        timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                        linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));

                                        quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                        option1.setText(cursor.getString(3));
                                        option2.setText(cursor.getString(4));
                                        option3.setText(cursor.getString(5));
                                        option4.setText(cursor.getString(6));
                                        linear_layout_option1.startAnimation(slideDownAnimation);
                                        linear_layout_option2.startAnimation(slideDownAnimation);
                                        linear_layout_option3.startAnimation(slideDownAnimation);
                                        linear_layout_option4.startAnimation(slideDownAnimation);
                                        card_option1.setClickable(true);
                                        card_option2.setClickable(true);
                                        card_option3.setClickable(true);
                                        card_option4.setClickable(true);

                                        new android.os.Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // startTimerFor starts nothing if the activity is
                                                // finishing by the time this delayed step runs.
                                                startTimerFor(Quation.this);
                                                timmer.setTextSize(35);

                                            }
                                        }, 1500);

                                    }
                                }, 1000);

                            }
                        }, 1000);

                    }

                } else {
                    fivty_layout.setVisibility(View.GONE);
                    timeextender_layout.setVisibility(View.GONE);
                    swap_layout.setVisibility(View.GONE);

                    gone_swap_layout.setVisibility(View.VISIBLE);
                    gone_fivty_layout.setVisibility(View.VISIBLE);
                    gone_timeextender_layout.setVisibility(View.VISIBLE);
                }

            }
        });

        gone_swap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Quation.this, "this option is already used", Toast.LENGTH_SHORT).show();

            }
        });


    }


    // Uploads all answers of the game and returns to the dashboard.
    public void submitQuestions() {

        // The score total is read before the request is built and sent as "total_score_points".
        double totalPoints = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());

        answers = new ArrayList<>();
        SQLiteDatabase db = quizDatabaseHelper.getReadableDatabase();
        // Reads every stored question row with no ten-row limit, so any row beyond the played ones
        // is uploaded as well.
        Cursor answerCursor = db.rawQuery("SELECT ansr_id,ans,answer,add_date,qust_id,qustion_status " +
                "FROM QuizQuations ", null);

        while (answerCursor.moveToNext()) {
            // The first column gets the prefix "00:00:", so a stored answer time of "7.345" is
            // sent as "00:00:7.345".
            Json_data answer = new Json_data("00:00:" + answerCursor.getString(0),
                    answerCursor.getString(1), answerCursor.getString(2), answerCursor.getString(3), answerCursor.getString(4), answerCursor.getString(5));
            answers.add(answer);
        }

        // The list is serialised once and captured by getParams below as the "Json" parameter.
        String gsonString = new Gson().toJson(answers);

        RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;

        // The spinner is dismissed only by the error listener; on success it goes away with the
        // finishing activity.
        showProgressDialog();

        Request<String> stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("answers_list"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("answers_list" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The key is spelled "messgae" exactly, and a missing key throws a
                    // JSONException, which skips the navigation below.
                    String success = jsonObject.getString("messgae");
                    // Schedules QuestionAnimator two seconds ahead whatever the message says.
                    onNextQuestionDue(Quation.this);


                    // Only this exact text leads to the dashboard; any other message leaves the
                    // user on this screen.
                    if (success.equals("successfully upload data")) {

                        Intent intent = new Intent(Quation.this, DashBoard.class);
                        // FLAG_ACTIVITY_NO_HISTORY keeps the dashboard out of the back stack once
                        // the user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialogHelper.dismiss();
                Toast.makeText(Quation.this, "Something went Wrong!!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The field names differ from the question request: "userid" here, "user_id"
                // there.
                params.put("userid", userId);
                params.put("game_type", gameTypeSelection);
                params.put("game_id", gameId);
                params.put("game_name", paymentType);
                params.put("date_time", globelDateTime);

                // The start and end times, the lifeline total and the streak are sent as fixed
                // values. Only "using_lifeline" and the score vary.
                params.put("game_satrting_time", ("0000-00-00"));
                params.put("game_end_time", "0000-00-00");

                params.put("total_lifeline", "3");
                params.put("using_lifeline", (usedLifelines) + "");

                params.put("streack", "1");
                params.put("total_score_points", "" + totalPoints);

                params.put("Json", gsonString);

                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * The static entry point used by the answer and submit paths to schedule the next question.
     */
    public static void onNextQuestionDue(Quation quizActivity) {
        quizActivity.postNextQuestion();
    }

    /**
     * The check matters because these calls arrive from delayed handlers, which can run after the
     * activity has begun finishing.
     */
    public static void startTimerFor(Quation quizActivity) {
        if (!quizActivity.isFinishing()) quizActivity.startQuestionTimer();
    }

    /**
     * Runs QuestionAnimator with this activity after a fixed two-second delay.
     */
    public final void postNextQuestion() {
        new Handler().postDelayed(new QuestionAnimator(this), 2000);
    }

    // 12 second timer of a question; on expiry the question counts as not answered.
    public final void startQuestionTimer() {
        // Ticks every 100 ms for 12 s. On expiry the question is recorded as unanswered with time
        // 0 and status "2", and the right answer is shown.
        long millisInFuture = 12000;
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // An empty hook called first on expiry.
                onStageFinished();

                timmer.setTextSize(35);
                timmer.setText("00" + "." + "00");

                System.out.println("");
                // The chosen text is recorded as " No answer", with a leading space, beside the
                // right answer from column 7.
                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "2", " No answer", cursor.getString(7));

                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                if (streakCount<3) {
                    quizDatabaseHelper.clearStreaks();
                }

                // Prefixing "" turns a null sum into the text "null", which is mapped to 0 so
                // parseDouble succeeds.
                String pointsSum = "" + quizDatabaseHelper.getQuestionIdSum();

                if (pointsSum.equals("null")) {

                    pointsSum = "0";
                }

                double totalPoints = Double.parseDouble(pointsSum);

                pointsforTextview.setText("" + decimalFormat.format(totalPoints));

                // showAnswerAndAdvance only moves the cursor after about 3 s, so the last-question
                // check below still sees the question that timed out.
                showAnswerAndAdvance();

                int questionNumber = Integer.parseInt(cursor.getString(0));
                if (cursor.getCount() == questionNumber) {
                    goToSuccessPage();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole seconds and a three-digit millisecond part.
                // 7345 ms shows as "07.345", and 4210 ms shows as "04.210" in red.
                long second = millisUntilFinished / 1000;

                String millis = String.format("%03d", millisUntilFinished % 1000);

                // The last six displayed seconds (0 to 5) turn red; earlier ones use colorAccent.
                if (second <= 5) {
                    zoomInAnimation.cancel();
                    zoomInAnimation.reset();
                    timmer.setTextColor(getResources().getColor(R.color.red));

                    timmer.setTextSize(35);
                    timmer.setText(String.format("%02d", second) + "." + millis);
                } else {
                    zoomInAnimation.cancel();
                    zoomInAnimation.reset();
                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                    timmer.setTextSize(35);
                    timmer.setText("" + (second > 9 ? String.format("%02d", second) : String.format("%02d", second)) + "." + millis);
                }
            }
        };
        countDownTimer.start();
    }

    public void onStageFinished() {

    }

    // Restarts the question timer with the remaining seconds plus five.
    public final void startTimer(long timer) {
        // The remaining seconds plus a five-second bonus. startTimer(7) runs for 12000 ms, ticking
        // every 100 ms.
        long millisInFuture=(timer+5)*1000;
        countDownTimer = new CountDownTimer(millisInFuture, 100) {

            @Override
            public void onFinish() {

                timmer.setTextSize(35);
                timmer.setText("00" + "." + "00");
                // Handles expiry like startQuestionTimer except that onStageFinished is not called
                // here.
                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "2", " No answer", cursor.getString(7));
                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                Toast.makeText(Quation.this, "select_streak_int" + streakCount, Toast.LENGTH_SHORT).show();
                if (streakCount<3) {
                    quizDatabaseHelper.clearStreaks();
                }

                Toast.makeText(Quation.this, "" + quizDatabaseHelper.getQuestionIdSum(), Toast.LENGTH_SHORT).show();

                String pointsSum = "" + quizDatabaseHelper.getQuestionIdSum();

                if (pointsSum.equals("null")) {
                    pointsSum = "0";
                }

                double totalPoints = Double.parseDouble(pointsSum);

                pointsforTextview.setText("" + decimalFormat.format(totalPoints));


                showAnswerAndAdvance();

                int questionNumber = Integer.parseInt(cursor.getString(0));
                if (cursor.getCount() == questionNumber) {
                    goToSuccessPage();
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;

                String millis = String.format("%03d", millisUntilFinished % 1000);

                // Same display rule as the question timer, but this timer does not touch
                // zoomInAnimation.
                if (second <= 5) {
                    timmer.setTextColor(getResources().getColor(R.color.red));

                    timmer.setTextSize(35);
                    timmer.setText(String.format("%02d", second) + "." + millis);
                } else {
                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                    timmer.setTextSize(35);
                    timmer.setText("" + (second > 9 ? String.format("%02d", second) : String.format("%02d", second)) + "." + millis);
                }
            }
        };
        countDownTimer.start();
    }

    public void loadAnimations() {

        // The rotation is built with fill-after, but it is held only in this local variable.
        Animation rotateAnimation = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setFillAfter(true);
        AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // These two fields must be set before any timer runs, since the question timer's ticks
        // call zoomInAnimation.
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

    }

    /**
     * Instance initialisers run in textual order, so this field must stay above tickTimer or
     * tickTimer would be built with a zero duration.
     */
    public long timerDuration = 15000;
    /**
     * A 15 s timer with 100 ms ticks that writes countdownText and timmer. It is cancelled in
     * onDestroy.
     */
    public CountDownTimer tickTimer = new CountDownTimer(timerDuration, 100) {

        @Override
        public void onTick(long millisUntilFinished) {
            long second = millisUntilFinished / 1000;
            String millis = String.format("%03d", millisUntilFinished % 1000);
            countdownText.setText(String.format("%02d", second) + "." + millis);
            zoomInAnimation.cancel();
            zoomInAnimation.reset();
            if (second <= 5) {
                timmer.setTextColor(getResources().getColor(R.color.red));
                timmer.setTextSize(35);
                // This timer shows only the last two digits of the milliseconds, so 4345 ms
                // appears as "04.45".
                timmer.setText("0" + second + "." + millisUntilFinished % 100);
            } else if (second > 9) {
                timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                timmer.setTextSize(35);
                timmer.setText(second + "." + millisUntilFinished % 100);
            } else {
                timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                timmer.setTextSize(35);
                timmer.setText("0" + second + "." + millisUntilFinished % 100);
            }
        }

        @Override
        public void onFinish() {
            countdownText.setText("00.000");
            countdownText.setTextColor(getResources().getColor(R.color.red));
        }
    };

    /**
     * Looks up every view the game uses. Image views not needed later stay local, and
     * loadingTextview is looked up but not kept.
     */
    public void bindViews() {

        soundImage = findViewById(R.id.sound);
        backButton = findViewById(R.id.back_button);
        TextView loadingTextview = findViewById(R.id.loading);
        linear_quit = findViewById(R.id.linear_quit);
        pointsforTextview = findViewById(R.id.points_for_game);
        visible_quactions = findViewById(R.id.visible_quactions);
        gone_quactions = findViewById(R.id.gone_quactions);
        ImageView gone_swap = findViewById(R.id.swap_image_gone_visible);
        ImageView newSwap = findViewById(R.id.swap_image_visible);
        ImageView gone_timeextender = findViewById(R.id.time_extender_visible_gone);
        ImageView newTimeExtender = findViewById(R.id.time_extender);
        newFivty = findViewById(R.id.newfivty);
        ImageView gone_newFivty = findViewById(R.id.newfivty_visible_gone);
        timmer = findViewById(R.id.tv_timer);
        card_option1 = findViewById(R.id.card_option1);
        card_option2 = findViewById(R.id.card_option2);
        card_option3 = findViewById(R.id.card_option3);
        card_option4 = findViewById(R.id.card_option4);
        quationtext = findViewById(R.id.quation);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        linear_layout_option1 = findViewById(R.id.layout_one);
        linear_layout_option2 = findViewById(R.id.layout_two);
        linear_layout_option3 = findViewById(R.id.layout_three);
        linear_layout_option4 = findViewById(R.id.layout_four);
        fivty_layout = findViewById(R.id.fivty_layout);
        timeextender_layout = findViewById(R.id.timeextender_layout);
        swap_layout = findViewById(R.id.swap_layout);
        gone_fivty_layout = findViewById(R.id.gone_fivty_layout);
        gone_timeextender_layout = findViewById(R.id.gone_timeextender_layout);
        gone_swap_layout = findViewById(R.id.gone_swap_layout);

    }

    /**
     * Opens SuccessPageActivity one second later with the number of lifelines used and the game
     * id. This activity is not finished here.
     */
    public void goToSuccessPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Quation.this, SuccessPageActivity.class);
                intent.putExtra("NUMBER_OF_LIFE_LINES_USED", "" + usedLifelines);
                intent.putExtra("GAME_TYPE", "" + gameId);
                startActivity(intent);
            }
        }, 1000);
    }

    // Marks the right answer and moves on to the next question.
    public void showAnswerAndAdvance() {

        // The spinner shows for 1 s, then the right option turns green. Two seconds later the
        // colours reset and the cursor moves, and two seconds after that the next question is
        // scheduled.
        showProgressDialog();

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // progressDialogHelper is null until a spinner has actually been shown, for
                    // example when showProgressDialog ran while finishing.
                    if (progressDialogHelper != null && progressDialogHelper.isShowing()) {
                        progressDialogHelper.dismiss();

                    }
                } catch (NullPointerException ne) {
                    // no progress dialog was created
                }

                // The right option is found by comparing the shown texts with column 7 while the
                // cursor is still on the timed-out question.
                if (option1.getText().toString().equals(cursor.getString(7))) {

                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));

                } else if (option2.getText().toString().equals(cursor.getString(7))) {

                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));


                } else if (option3.getText().toString().equals(cursor.getString(7))) {

                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));


                } else if (option4.getText().toString().equals(cursor.getString(7))) {

                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));
                }

                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                        linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                        linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                        linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                        // The cursor moves before the last-question test below, which is why that
                        // test compares with the number minus one.
                        cursor.moveToNext();
                        card_option1.setClickable(true);
                        card_option2.setClickable(true);
                        card_option3.setClickable(true);
                        card_option4.setClickable(true);

                        try {

                            // When the timed-out question was the last row, the cursor is past the
                            // end, getString throws and the catch ends this path; the timer's own
                            // check has already called goToSuccessPage.
                            int questionNumber = Integer.parseInt(cursor.getString(0));
                            // the cursor has moved on already: the question that timed out is the one before
                            if (cursor.getCount() == questionNumber - 1) {
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Quation.this, SuccessPageActivity.class);
                                        startActivity(intent);
                                    }
                                }, 1000);
                            } else {

                                visible_quactions.setVisibility(View.GONE);
                                gone_quactions.setVisibility(View.VISIBLE);
                                timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                timmer.setTextSize(35);
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onNextQuestionDue(Quation.this);


                                    }
                                }, 2000);
                            }
                        } catch (CursorIndexOutOfBoundsException cursorOut) {
                            // the cursor has no more questions
                        }
                    }
                }, 2000);

            }
        }, 1000);
    }


    /**
     * Returns true if any network reported by getAllNetworkInfo is CONNECTED, and false when there
     * is no manager, no list, or nothing connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int j = 0; j < info.length; j++) {
                    if (info[j].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Attaches one listener per option card. Each follows the same path: lock the cards, stop the
     * timer, grade after 1.5 s, record the result, then load the next question or open the success
     * page.
     */
    public void setOptionClickListeners() {
        card_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank option (from 50:50) ignores the tap, so no answer is recorded for it.
                if (!option1.getText().toString().isEmpty()) {
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);
                    // All four cards are locked at once so a second tap cannot grade the same
                    // question twice.
                    card_option1.setClickable(false);
                    timmer.setTextSize(35);
                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_gray));
                    // Stopping the timer freezes the shown time, which is read as the answer time
                    // below, and keeps onFinish from recording a timeout.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    showProgressDialog();

                    // Grading waits 1.5 s while the chosen option shows grey and the spinner
                    // spins.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Assumes showProgressDialog set progressDialogHelper.
                            progressDialogHelper.dismiss();
                            // Correct when the option's shown text equals column 7 of the current
                            // row.
                            if (option1.getText().toString().equals(cursor.getString(7))) {
                                option1.setTextColor(getResources().getColor(R.color.text_colour));
                                card_option2.setClickable(false);
                                card_option3.setClickable(false);
                                card_option4.setClickable(false);
                                linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));


                                // The frozen remaining time is the answer time. A tap at "07.345"
                                // stores 7.345 for both time fields.
                                double answerTime = Double.parseDouble(timmer.getText().toString());
                                quizDatabaseHelper.updateAnswer(cursor.getString(0), answerTime + "", answerTime + "", "1", "" + option1.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {

                                    // Adds one streak row, only while fewer than three exist.
                                    quizDatabaseHelper.insertStreak("" + 1);

                                }

                                shownPoints = Double.parseDouble(pointsforTextview.getText().toString());
                                decimalFormat.format(shownPoints);

                                // The new total is read from the database after updateAnswer, so
                                // it includes this answer.
                                currentPoint = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());
                                decimalFormat.format(currentPoint);

                                // The same count-up as the swap path: +1 per tick up to the new
                                // total, then the exact total.
                                new CountDownTimer(2000,5) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        shownPoints=shownPoints+1;
                                        if (shownPoints<=currentPoint){
                                            pointsforTextview.setText(""+decimalFormat.format(shownPoints));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                                    }
                                }.start();

                               // The row whose number equals the row count is the last one, so the
                               // game ends instead of loading another question.
                               int questionNumber = Integer.parseInt(cursor.getString(0));
                                if (cursor.getCount() == questionNumber) {
                                    goToSuccessPage();
                                } else {

                                    pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                                    // After 1 s the cursor moves and the between-questions panel
                                    // shows. After another 1 s the next question is filled in, and
                                    // 0.5 s later its timer starts, about 4 s after the tap.
                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Moving inside the delayed step keeps the previous
                                            // question's row current while the green highlight is
                                            // shown.
                                            cursor.moveToNext();
                                            gone_quactions.setVisibility(View.VISIBLE);
                                            visible_quactions.setVisibility(View.GONE);

                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option1.setTextColor(getResources().getColor(R.color.text_colour));
                                                    timmer.setText("12.00");

                                                    gone_quactions.setVisibility(View.GONE);
                                                    visible_quactions.setVisibility(View.VISIBLE);

                                                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    // The next question's number, text and options are
                                                    // read from the row the cursor has just moved to.
                                                    quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                    option1.setText(cursor.getString(3));
                                                    option2.setText(cursor.getString(4));
                                                    option3.setText(cursor.getString(5));
                                                    option4.setText(cursor.getString(6));
                                                    linear_layout_option1.startAnimation(slideDownAnimation);
                                                    linear_layout_option2.startAnimation(slideDownAnimation);
                                                    linear_layout_option3.startAnimation(slideDownAnimation);
                                                    linear_layout_option4.startAnimation(slideDownAnimation);
                                                    card_option1.setClickable(true);
                                                    card_option2.setClickable(true);
                                                    card_option3.setClickable(true);
                                                    card_option4.setClickable(true);

                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startTimerFor(Quation.this);
                                                            timmer.setTextSize(35);

                                                        }
                                                    }, 500);

                                                }
                                            }, 1000);

                                        }
                                    }, 1000);

                                }


                            } else {

                                card_option1.setClickable(false);
                                card_option2.setClickable(false);
                                card_option3.setClickable(false);
                                card_option4.setClickable(false);
                                // No null check here: a running timer is assumed, since tapping is
                                // only possible once startTimerFor has set one.
                                countDownTimer.cancel();

                                // The option-1 wrong path records time 0 with status "2", the same
                                // status as a timeout, together with the chosen text.
                                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "2", "" + option1.getText().toString(), cursor.getString(7));

                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());


                                if (streakCount < 3) {
                                    // A wrong answer clears the streak only while fewer than three
                                    // rows exist.
                                    quizDatabaseHelper.clearStreaks();

                                }

                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // After 1 s the chosen option turns red and the option
                                        // whose text equals column 7 turns green.
                                        linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                                        option1.setTextColor(getResources().getColor(R.color.white));

                                        if (option2.getText().toString().equals(cursor.getString(7))) {
                                            option2.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option3.getText().toString().equals(cursor.getString(7))) {
                                            option3.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option4.getText().toString().equals(cursor.getString(7))) {
                                            option4.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        }

                                        int questionNumber = Integer.parseInt(cursor.getString(0));
                                        if (cursor.getCount() == questionNumber) {
                                            goToSuccessPage();
                                        } else {

                                            // The cursor moves before the delayed reset, so the
                                            // fill two steps later reads the next question's row.
                                            cursor.moveToNext();
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option1.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option2.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option3.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option4.setTextColor(getResources().getColor(R.color.text_colour));

                                                    // Set again after the panel swap below; the new
                                                    // timer's first tick overwrites it.
                                                    timmer.setText("12.00");

                                                    gone_quactions.setVisibility(View.VISIBLE);
                                                    visible_quactions.setVisibility(View.GONE);


                                                    // The between-questions panel shows for 1 s before
                                                    // the next question appears.
                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            gone_quactions.setVisibility(View.GONE);
                                                            visible_quactions.setVisibility(View.VISIBLE);

                                                            timmer.setTextColor(getResources().getColor(R.color.colorAccent));

                                                            timmer.setText("12.00");
                                                            quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                            option1.setText(cursor.getString(3));
                                                            option2.setText(cursor.getString(4));
                                                            option3.setText(cursor.getString(5));
                                                            option4.setText(cursor.getString(6));
                                                            linear_layout_option1.startAnimation(slideDownAnimation);
                                                            linear_layout_option2.startAnimation(slideDownAnimation);
                                                            linear_layout_option3.startAnimation(slideDownAnimation);
                                                            linear_layout_option4.startAnimation(slideDownAnimation);
                                                            card_option1.setClickable(true);
                                                            card_option2.setClickable(true);
                                                            card_option3.setClickable(true);
                                                            card_option4.setClickable(true);


                                                            new android.os.Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startTimerFor(Quation.this);
                                                                    timmer.setTextSize(35);

                                                                }
                                                            }, 500);


                                                        }
                                                    }, 1000);


                                                }
                                            }, 1000);
                                        }

                                    }
                                }, 1000);
                            }

                        }
                    }, 1500);
                }
            }
        });

        card_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as option 1, with option 2 as the chosen card.
                if (!option2.getText().toString().isEmpty()) {

                    card_option1.setClickable(false);
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);
                    timmer.setTextSize(35);
                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_gray));

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    showProgressDialog();

                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialogHelper.dismiss();
                            // Column 7 is read only after the 1.5 s delay, but the cursor has not
                            // moved in the meantime, so it is still this question's answer.
                            if (option2.getText().toString().equals(cursor.getString(7))) {
                                option2.setTextColor(getResources().getColor(R.color.text_colour));
                                card_option1.setClickable(false);
                                card_option3.setClickable(false);
                                card_option4.setClickable(false);
                                linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));

                                // The frozen timer text becomes the answer time, as for option 1.
                                double answerTime = Double.parseDouble(timmer.getText().toString());
                                quizDatabaseHelper.updateAnswer(cursor.getString(0), answerTime + "", answerTime + "", "1", "" + option2.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {

                                    quizDatabaseHelper.insertStreak("" + 1);

                                }

                                shownPoints = Double.parseDouble(pointsforTextview.getText().toString());
                                decimalFormat.format(shownPoints);

                                currentPoint = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());
                                decimalFormat.format(currentPoint);

                                new CountDownTimer(2000,5) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        shownPoints=shownPoints+1;
                                        if (shownPoints<=currentPoint){
                                            pointsforTextview.setText(""+decimalFormat.format(shownPoints));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                                    }
                                }.start();


                                // The last-question test, the same as on the option-1 path.
                                int questionNumber = Integer.parseInt(cursor.getString(0));
                                if (cursor.getCount() == questionNumber) {
                                    goToSuccessPage();
                                } else {


                                    // The cursor moves on the first delayed step, and the next
                                    // question appears on the second.
                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cursor.moveToNext();
                                            gone_quactions.setVisibility(View.VISIBLE);
                                            visible_quactions.setVisibility(View.GONE);

                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option2.setTextColor(getResources().getColor(R.color.text_colour));
                                                    // "00.00" is shown until the new timer's first tick,
                                                    // 0.5 s after the question appears.
                                                    timmer.setText("00.00");

                                                    gone_quactions.setVisibility(View.GONE);
                                                    visible_quactions.setVisibility(View.VISIBLE);

                                                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                    option1.setText(cursor.getString(3));
                                                    option2.setText(cursor.getString(4));
                                                    option3.setText(cursor.getString(5));
                                                    option4.setText(cursor.getString(6));
                                                    linear_layout_option1.startAnimation(slideDownAnimation);
                                                    linear_layout_option2.startAnimation(slideDownAnimation);
                                                    linear_layout_option3.startAnimation(slideDownAnimation);
                                                    linear_layout_option4.startAnimation(slideDownAnimation);
                                                    card_option1.setClickable(true);
                                                    card_option2.setClickable(true);
                                                    card_option3.setClickable(true);
                                                    card_option4.setClickable(true);

                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startTimerFor(Quation.this);
                                                            timmer.setTextSize(35);
                                                        }
                                                    }, 500);

                                                }
                                            }, 1000);

                                        }
                                    }, 1000);

                                }


                            } else {

                                card_option1.setClickable(false);
                                card_option3.setClickable(false);
                                card_option4.setClickable(false);
                                card_option2.setClickable(false);

                                answerState = 0;
                                // The timer was already cancelled at tap time; cancelling a
                                // stopped CountDownTimer has no further effect.
                                countDownTimer.cancel();
                                // The option-2 wrong path records status "0" with time 0 and the
                                // chosen text.
                                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "0", "" + option2.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {
                                    quizDatabaseHelper.clearStreaks();

                                }

                                // The wrong and right options are coloured 1 s after grading.
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                                        option2.setTextColor(getResources().getColor(R.color.white));

                                        if (option1.getText().toString().equals(cursor.getString(7))) {
                                            option1.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option3.getText().toString().equals(cursor.getString(7))) {
                                            option3.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option4.getText().toString().equals(cursor.getString(7))) {
                                            option4.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        }

                                        int questionNumber = Integer.parseInt(cursor.getString(0));
                                        if (cursor.getCount() == questionNumber) {
                                            goToSuccessPage();
                                        } else {

                                            // Advances here so the fill after the next two delays
                                            // reads the following row.
                                            cursor.moveToNext();

                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option1.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option2.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option3.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option4.setTextColor(getResources().getColor(R.color.text_colour));

                                                    timmer.setText("00.00");

                                                    gone_quactions.setVisibility(View.VISIBLE);
                                                    visible_quactions.setVisibility(View.GONE);
                                                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));


                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            gone_quactions.setVisibility(View.GONE);
                                                            visible_quactions.setVisibility(View.VISIBLE);

                                                            timmer.setText("12.00");
                                                            quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                            option1.setText(cursor.getString(3));
                                                            option2.setText(cursor.getString(4));
                                                            option3.setText(cursor.getString(5));
                                                            option4.setText(cursor.getString(6));
                                                            linear_layout_option1.startAnimation(slideDownAnimation);
                                                            linear_layout_option2.startAnimation(slideDownAnimation);
                                                            linear_layout_option3.startAnimation(slideDownAnimation);
                                                            linear_layout_option4.startAnimation(slideDownAnimation);
                                                            card_option1.setClickable(true);
                                                            card_option2.setClickable(true);
                                                            card_option3.setClickable(true);
                                                            card_option4.setClickable(true);


                                                            new android.os.Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startTimerFor(Quation.this);
                                                                    timmer.setTextSize(35);

                                                                }
                                                            }, 500);


                                                        }
                                                    }, 1000);


                                                }
                                            }, 1000);
                                        }

                                    }
                                }, 1000);
                            }

                        }
                    }, 1500);

                }
            }
        });
        card_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option 1, with option 3 as the chosen card; a blank option 3 is
                // ignored.
                if (!option3.getText().toString().isEmpty()) {

                    card_option1.setClickable(false);
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);
                    timmer.setTextSize(35);
                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_gray));
                    if (countDownTimer != null) countDownTimer.cancel();
                    showProgressDialog();

                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialogHelper.dismiss();
                            // The chosen text is compared with column 7 of the current row after
                            // the 1.5 s wait.
                            if (option3.getText().toString().equals(cursor.getString(7))) {
                                option3.setTextColor(getResources().getColor(R.color.text_colour));
                                card_option2.setClickable(false);
                                card_option1.setClickable(false);
                                card_option4.setClickable(false);

                                linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));

                                // The frozen remaining time is recorded as the answer time.
                                double answerTime = Double.parseDouble(timmer.getText().toString());
                                quizDatabaseHelper.updateAnswer(cursor.getString(0), answerTime + "", answerTime + "", "1", "" + option3.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {

                                    quizDatabaseHelper.insertStreak("" + 1);

                                }

                                shownPoints = Double.parseDouble(pointsforTextview.getText().toString());
                                decimalFormat.format(shownPoints);

                                currentPoint = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());
                                decimalFormat.format(currentPoint);

                                new CountDownTimer(2000,5) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        shownPoints=shownPoints+1;
                                        if (shownPoints<=currentPoint){
                                            // Writes the raw double text, such as "101.0", which
                                            // Double.parseDouble can still read back later.
                                            pointsforTextview.setText(""+shownPoints);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        pointsforTextview.setText(""+currentPoint);
                                    }
                                }.start();
                                int questionNumber = Integer.parseInt(cursor.getString(0));
                                if (cursor.getCount() == questionNumber) {
                                    goToSuccessPage();
                                } else {



                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cursor.moveToNext();
                                            gone_quactions.setVisibility(View.VISIBLE);
                                            visible_quactions.setVisibility(View.GONE);

                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option3.setTextColor(getResources().getColor(R.color.text_colour));
                                                    // "0" is shown until the new timer starts 0.5 s
                                                    // after the question appears.
                                                    timmer.setText("0");

                                                    gone_quactions.setVisibility(View.GONE);
                                                    visible_quactions.setVisibility(View.VISIBLE);

                                                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                    option1.setText(cursor.getString(3));
                                                    option2.setText(cursor.getString(4));
                                                    option3.setText(cursor.getString(5));
                                                    option4.setText(cursor.getString(6));
                                                    linear_layout_option1.startAnimation(slideDownAnimation);
                                                    linear_layout_option2.startAnimation(slideDownAnimation);
                                                    linear_layout_option3.startAnimation(slideDownAnimation);
                                                    linear_layout_option4.startAnimation(slideDownAnimation);
                                                    card_option1.setClickable(true);
                                                    card_option2.setClickable(true);
                                                    card_option3.setClickable(true);
                                                    card_option4.setClickable(true);

                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startTimerFor(Quation.this);
                                                            timmer.setTextSize(35);
                                                        }
                                                    }, 500);

                                                }
                                            }, 1000);

                                        }
                                    }, 1000);

                                }


                            } else {
                                card_option1.setClickable(false);
                                card_option2.setClickable(false);
                                card_option4.setClickable(false);
                                card_option3.setClickable(false);

                                answerState = 0;
                                countDownTimer.cancel();
                                // The option-3 wrong path records status "0", time 0 and the
                                // chosen text.
                                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "0", "" + option3.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {
                                    quizDatabaseHelper.clearStreaks();

                                }

                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                                        option3.setTextColor(getResources().getColor(R.color.white));

                                        // Only one of the other options can equal column 7 unless
                                        // two options share the same text; the first match in this
                                        // order turns green.
                                        if (option2.getText().toString().equals(cursor.getString(7))) {
                                            option2.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option1.getText().toString().equals(cursor.getString(7))) {
                                            option1.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option4.getText().toString().equals(cursor.getString(7))) {
                                            option4.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        }

                                        int questionNumber = Integer.parseInt(cursor.getString(0));
                                        if (cursor.getCount() == questionNumber) {
                                            goToSuccessPage();
                                        } else {

                                            // Moves to the next row before the two delayed steps
                                            // that redraw the question.
                                            cursor.moveToNext();
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option1.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option2.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option3.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option4.setTextColor(getResources().getColor(R.color.text_colour));

                                                    timmer.setText("0");

                                                    gone_quactions.setVisibility(View.VISIBLE);
                                                    visible_quactions.setVisibility(View.GONE);


                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            gone_quactions.setVisibility(View.GONE);
                                                            visible_quactions.setVisibility(View.VISIBLE);

                                                            timmer.setTextColor(getResources().getColor(R.color.colorAccent));
                                                            timmer.setText("12.00");
                                                            quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                            option1.setText(cursor.getString(3));
                                                            option2.setText(cursor.getString(4));
                                                            option3.setText(cursor.getString(5));
                                                            option4.setText(cursor.getString(6));
                                                            linear_layout_option1.startAnimation(slideDownAnimation);
                                                            linear_layout_option2.startAnimation(slideDownAnimation);
                                                            linear_layout_option3.startAnimation(slideDownAnimation);
                                                            linear_layout_option4.startAnimation(slideDownAnimation);
                                                            card_option1.setClickable(true);
                                                            card_option2.setClickable(true);
                                                            card_option3.setClickable(true);
                                                            card_option4.setClickable(true);


                                                            new android.os.Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startTimerFor(Quation.this);
                                                                    timmer.setTextSize(35);

                                                                }
                                                            }, 500);


                                                        }
                                                    }, 1000);


                                                }
                                            }, 1000);
                                        }

                                    }
                                }, 1000);
                            }

                        }
                    }, 1500);

                }
            }
        });
        card_option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option 1, with option 4 as the chosen card; a blank option 4 is
                // ignored.
                if (!option4.getText().toString().isEmpty()) {

                    card_option1.setClickable(false);
                    card_option2.setClickable(false);
                    card_option3.setClickable(false);
                    card_option4.setClickable(false);
                    timmer.setTextSize(35);
                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_gray));
                    if (countDownTimer != null) countDownTimer.cancel();
                    showProgressDialog();

                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialogHelper.dismiss();
                            // Correct when the fourth option's text equals column 7.
                            if (option4.getText().toString().equals(cursor.getString(7))) {
                                option4.setTextColor(getResources().getColor(R.color.text_colour));
                                card_option2.setClickable(false);
                                card_option3.setClickable(false);
                                card_option1.setClickable(false);
                                linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_right));

                                // The frozen remaining time is the answer time, as on the other
                                // paths.
                                double answerTime = Double.parseDouble(timmer.getText().toString());
                                quizDatabaseHelper.updateAnswer(cursor.getString(0), answerTime + "", answerTime + "", "1", "" + option4.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {
                                    quizDatabaseHelper.insertStreak("" + 1);

                                }

                                shownPoints = Double.parseDouble(pointsforTextview.getText().toString());
                                decimalFormat.format(shownPoints);

                                currentPoint = Double.parseDouble(quizDatabaseHelper.getQuestionIdSum());
                                decimalFormat.format(currentPoint);

                                new CountDownTimer(2000,5) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        shownPoints=shownPoints+1;
                                        if (shownPoints<=currentPoint){
                                            pointsforTextview.setText(""+decimalFormat.format(shownPoints));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        pointsforTextview.setText(""+decimalFormat.format(currentPoint));
                                    }
                                }.start();


                                // The last-question test, the same as on the other option paths.
                                int questionNumber = Integer.parseInt(cursor.getString(0));
                                if (cursor.getCount() == questionNumber) {
                                    goToSuccessPage();
                                } else {


                                    // This path sets the timer colour as the cursor moves; the
                                    // other paths set it when the question is redrawn.
                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cursor.moveToNext();
                                            gone_quactions.setVisibility(View.VISIBLE);
                                            visible_quactions.setVisibility(View.GONE);
                                            timmer.setTextColor(getResources().getColor(R.color.colorAccent));


                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option4.setTextColor(getResources().getColor(R.color.text_colour));
                                                    timmer.setText("0");

                                                    gone_quactions.setVisibility(View.GONE);
                                                    visible_quactions.setVisibility(View.VISIBLE);

                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                    option1.setText(cursor.getString(3));
                                                    option2.setText(cursor.getString(4));
                                                    option3.setText(cursor.getString(5));
                                                    option4.setText(cursor.getString(6));
                                                    linear_layout_option1.startAnimation(slideDownAnimation);
                                                    linear_layout_option2.startAnimation(slideDownAnimation);
                                                    linear_layout_option3.startAnimation(slideDownAnimation);
                                                    linear_layout_option4.startAnimation(slideDownAnimation);
                                                    card_option1.setClickable(true);
                                                    card_option2.setClickable(true);
                                                    card_option3.setClickable(true);
                                                    card_option4.setClickable(true);

                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startTimerFor(Quation.this);
                                                            timmer.setTextSize(35);
                                                        }
                                                    }, 500);

                                                }
                                            }, 1000);

                                        }
                                    }, 1000);

                                }


                            } else {

                                card_option1.setClickable(false);
                                card_option2.setClickable(false);
                                card_option3.setClickable(false);
                                card_option4.setClickable(false);

                                answerState = 0;
                                countDownTimer.cancel();

                                // The option-4 wrong path records status "0", time 0 and the
                                // chosen text.
                                quizDatabaseHelper.updateAnswer("" + cursor.getString(0), "0", "0", "0", "" + option4.getText().toString(), cursor.getString(7));
                                int streakCount = Integer.parseInt(quizDatabaseHelper.getStreakCount());
                                if (streakCount<3) {
                                    quizDatabaseHelper.clearStreaks();
                                }

                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                                        option4.setTextColor(getResources().getColor(R.color.white));

                                        // Checks the other options in the order 2, 3, 1 and
                                        // colours the first whose text equals column 7.
                                        if (option2.getText().toString().equals(cursor.getString(7))) {
                                            option2.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option3.getText().toString().equals(cursor.getString(7))) {
                                            option3.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        } else if (option1.getText().toString().equals(cursor.getString(7))) {
                                            option1.setTextColor(getResources().getColor(R.color.text_colour));
                                            linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.answer_right));
                                        }

                                        int questionNumber = Integer.parseInt(cursor.getString(0));
                                        if (cursor.getCount() == questionNumber) {
                                            goToSuccessPage();
                                        } else {

                                            // Moves to the next row before the delayed redraw, as
                                            // on the other wrong-answer paths.
                                            cursor.moveToNext();
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    linear_layout_option1.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option2.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option3.setBackgroundColor(getResources().getColor(R.color.question_display));
                                                    linear_layout_option4.setBackgroundColor(getResources().getColor(R.color.question_display));

                                                    option1.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option2.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option3.setTextColor(getResources().getColor(R.color.text_colour));
                                                    option4.setTextColor(getResources().getColor(R.color.text_colour));

                                                    timmer.setText("12.00");

                                                    gone_quactions.setVisibility(View.VISIBLE);
                                                    visible_quactions.setVisibility(View.GONE);
                                                    timmer.setTextColor(getResources().getColor(R.color.colorAccent));


                                                    new android.os.Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            gone_quactions.setVisibility(View.GONE);
                                                            visible_quactions.setVisibility(View.VISIBLE);

                                                            timmer.setText("12.00");
                                                            quationtext.setText("Q" + cursor.getString(0) + ". " + cursor.getString(2));
                                                            option1.setText(cursor.getString(3));
                                                            option2.setText(cursor.getString(4));
                                                            option3.setText(cursor.getString(5));
                                                            option4.setText(cursor.getString(6));
                                                            linear_layout_option1.startAnimation(slideDownAnimation);
                                                            linear_layout_option2.startAnimation(slideDownAnimation);
                                                            linear_layout_option3.startAnimation(slideDownAnimation);
                                                            linear_layout_option4.startAnimation(slideDownAnimation);
                                                            card_option1.setClickable(true);
                                                            card_option2.setClickable(true);
                                                            card_option3.setClickable(true);
                                                            card_option4.setClickable(true);


                                                            new android.os.Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startTimerFor(Quation.this);
                                                                    timmer.setTextSize(35);

                                                                }
                                                            }, 500);


                                                        }
                                                    }, 1000);


                                                }
                                            }, 1000);
                                        }

                                    }
                                }, 1000);
                            }

                        }
                    }, 1500);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bindViews called before anything below touches a view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_quation);
        bindViews();

        mYourService = new YourService();
        mServiceIntent = new Intent(this, mYourService.getClass());

        // start the background service unless it is already running
        Class<?> serviceClass = mYourService.getClass();
        // Scans the running services for YourService's class name and starts it only if it is not
        // found, so a second game does not start it twice.
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) {
            Log.i("Service status", "Not running");
            startService(mServiceIntent);
        }

        // The back button, the quit layout and the system back key each open the same confirmation
        // dialog, whose OK uploads the answers through submitQuestions.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(Quation.this);
                dialog.setContentView(R.layout.quizbacck_press);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                okButton = dialog.findViewById(R.id.ok);
                cancelButton = dialog.findViewById(R.id.cancel);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        submitQuestions();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });


        // Keeps the screen on and shows the quiz over the lock screen, turning the screen on and
        // dismissing the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // The game id comes from the caller's EXTRA_SESSION_ID extra. It is sent as "game_type"
        // for the questions and "game_id" on upload.
        gameId = getIntent().getStringExtra("EXTRA_SESSION_ID");

        userId = UserSession.getProfile().getUser_id();
        UserSession.getProfile().getEmail();
        UserSession.getProfile().getMobile();

        // Both values come from the "GAME_TABLE_ID" preferences and default to "" when missing.
        SharedPreferences sharedPreferences = getSharedPreferences("GAME_TABLE_ID", MODE_PRIVATE);
        paymentType = sharedPreferences.getString("PAID", "");
        gameTypeSelection = sharedPreferences.getString("GAME_TYPE_SELECTION", "");

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // The opening time is fixed here and sent later as "date_time".
        globelDateTime = dateFormat.format(date);

        // Prefixing "" turns a null count into the text "null", which the parseInt below rejects.
        gameLifelines = "" + UserSession.getGame().getGmae_life_lines();

        // A game with no lifelines shows only the used-up layouts from the start.
        if (gameLifelines.equals("0")){
            fivty_layout.setVisibility(View.GONE);
            timeextender_layout.setVisibility(View.GONE);
            swap_layout.setVisibility(View.GONE);

            gone_swap_layout.setVisibility(View.VISIBLE);
            gone_fivty_layout.setVisibility(View.VISIBLE);
            gone_timeextender_layout.setVisibility(View.VISIBLE);
        }

        // "Paid" maps to "1" and any other value, including the "" default, maps to "2". This must
        // happen before the question request is sent.
        paymentType = paymentType.equals("Paid") ? "1" : "2";
        // A value of 0 makes every lifeline tap take the "budget spent" branch.
        totalLifelines = Integer.parseInt(gameLifelines);


        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only swaps the icon to the mute image.
                soundImage.setImageResource(R.drawable.mute);

            }
        });

        linear_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog = new android.app.Dialog(Quation.this);
                dialog.setContentView(R.layout.quizbacck_press);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                okButton = dialog.findViewById(R.id.ok);
                cancelButton = dialog.findViewById(R.id.cancel);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uploads without dismissing this dialog, unlike the back button's OK.
                        submitQuestions();

                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });


        // The returned connectivity state is not checked before the request below.
        isNetworkConnected();
        // The between-questions panel shows until the first question is ready.
        visible_quactions.setVisibility(View.GONE);
        gone_quactions.setVisibility(View.VISIBLE);
        // The request is queued before the helper below exists. Its response arrives later, after
        // clearStreaks and clearQuestions have emptied the tables, so only this game's questions
        // are stored.
        getQuations_List();

        quizDatabaseHelper = new QuizDatabaseHelper(this);
        // Each game starts with no streak rows and an empty question table.
        quizDatabaseHelper.clearStreaks();
        quizDatabaseHelper.clearQuestions();
        // Animations load before any timer can start, since the first question waits for the
        // network response.
        loadAnimations();

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Stops the background service and cancels both timers and any open dialog. Handler posts
     * already queued are not removed here.
     */
    @Override
    public void onDestroy() {

        stopService(mServiceIntent);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        if (tickTimer != null) {
            tickTimer.cancel();
        }
        if (countDownTimer != null) countDownTimer.cancel();

    }

    @Override
    public void onBackPressed() {
        dialog = new Dialog(Quation.this);
        dialog.setContentView(R.layout.quizbacck_press);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        okButton = dialog.findViewById(R.id.ok);
        cancelButton = dialog.findViewById(R.id.cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uploads without dismissing the dialog; the screen closes only if the upload
                // reports success.
                submitQuestions();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Exact option texts that keep the fourth place when options are shuffled. As an instance
     * initialiser it is set before onCreate, whatever its place in the file.
     */
    public List<String> noneOptions = Arrays.asList("All the above", "None", "None of the above", "None of these");


}
