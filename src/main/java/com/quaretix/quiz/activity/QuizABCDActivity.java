/*
 * Runs a timed four-option quiz screen: it posts for a question list, shuffles each question's
 * options, then shows one question at a time on a 12-second countdown. A tap, a timeout or the
 * free-hit lifeline each add an Answer to the shared QuizResult and post a numbered message to the
 * handler. The handler chains answer display, scoring, an optional interstitial ad and the next
 * question. Scoring combines seconds left, a double-points bonus, a streak bonus and an
 * all-correct bonus. After the last question, or a confirmed quit, the result is posted to the
 * server and QuizResultsActivity is opened with it.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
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

import app.activity.handlers.QuestionListType;
import app.activity.handlers.QuizAdListener;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Answer;
import com.quaretix.quiz.model.QuestionModel;
import com.quaretix.quiz.model.QuizResult;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in public fields that the click listeners, the timer and the handler read and
 * write. The order of calls matters: currentIndex, selectedOption and selectedLayout must be set
 * before a message that reads them is handled.
 */
public class QuizABCDActivity extends AppCompatActivity {
    public ImageView soundImage;
    public ImageView backImage;
    public LinearLayout quitLayout;
    public TextView pointsText;
    /**
     * Pause in milliseconds between an answer and the next question. It is raised to 2000 in
     * onCreate when ads are enabled or the game is free.
     */
    public long delayMillis = 1000L;
    public RelativeLayout goneQuestionsLayout;
    public LinearLayout visibleQuestionsLayout;
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public TextView timerText;
    /**
     * Set only by the free-hit lifeline and cleared by nextQuestion. While set, showAnswerResult
     * withholds the double-points bonus for the current question.
     */
    public boolean swapActive = false;
    /**
     * Number of lifelines granted for this game, taken from the size of availableLifelines. A
     * lifeline can be consumed only while usedLifelines.size() is below it.
     */
    public int totalLifelines = 0;
    public String lifelineCount = "0";
    public TextView questionText;
    /**
     * Shared by the three greyed-out lifeline placeholders. With no lifelines at all it asks the
     * user to become a paid quizzer. If the tapped placeholder's lifeline is missing from
     * availableLifelines it reports the option as unavailable; otherwise it reports the lifeline
     * as already used.
     */
    public View.OnClickListener lifelineClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(QuizABCDActivity.this, totalLifelines == 0 ? "Become paid quizzer to avail lifelines." : (v.getId() == R.id.gone_fivty_layout && !availableLifelines.contains(fiftyFiftyLifeline)) || (v.getId() == R.id.gone_swap_layout && !availableLifelines.contains(swapLifeline)) || (v.getId() == R.id.gone_timeextender_layout && !availableLifelines.contains(timeExtenderLifeline)) ? getString(R.string.this_option_not_avilable) : "This option is already used", Toast.LENGTH_SHORT).show();

        }
    };
    public String paymentType;
    public ArrayList<QuestionModel> questions;
    public TextView option1Text;
    public TextView option2Text;
    public TextView option3Text;
    public TextView option4Text;
    public LinearLayout optionOneLayout;
    public LinearLayout optionTwoLayout;
    public LinearLayout optionThreeLayout;
    public LinearLayout optionFourLayout;
    public LinearLayout fiftyFiftyLayout;
    public LinearLayout timeExtenderLayout;
    public LinearLayout swapLayout;
    /**
     * Filled in onCreate with 1-based question numbers and compared with currentIndex + 1 in
     * showAnswerResult.
     */
    public ArrayList<Integer> doublePointsQuestions = new ArrayList<>();
    /**
     * Uses its own keys ("5050", "timerincrement", "freehit"), which differ from the server names
     * held in the lifeline string fields. Its size is reported as the used count and blocks the
     * all-correct bonus when non-zero.
     */
    public ArrayList<String> usedLifelines = new ArrayList<>();
    /**
     * Text and row of the option chosen for the current question, set by a tap or by the free hit.
     * Handler message 4 compares this text with the answer, and nextQuestion resets its colour.
     */
    public TextView selectedOption;
    public LinearLayout selectedLayout;
    /**
     * Countdown length in milliseconds for the next startTimer call. nextQuestion resets it to
     * 12000, and the time extender may lower it.
     */
    public long remainingMillis = 12000;
    public Animation slideDownAnimation;
    public Animation zoomInAnimation;
    /**
     * These three values are matched against availableLifelines to decide which lifeline buttons
     * are offered.
     */
    public String fiftyFiftyLifeline = "50-50";
    public String timeExtenderLifeline = "timeextender";
    public String swapLifeline = "freehit";
    /**
     * Option-4 texts are compared here after lower-casing and removing spaces. A matching option,
     * such as "None of these", becomes "noneofthese" and is kept out of the shuffle so it stays in
     * the last slot.
     */
    public List<String> excludedOptions = Arrays.asList("alltheabove", "none", "noneoftheabove", "noneofthese");
    public KProgressHUD progressDialog;
    public Dialog quitDialog;
    /**
     * Reset when each question is shown. It is used to compute the answer time and the time
     * already spent when the time extender is used.
     */
    public long questionStartMillis = System.currentTimeMillis();
    public TextView okButton;
    public TextView cancelButton;
    /**
     * Starts at -1 so the first nextQuestion call moves to index 0. Once it equals
     * questions.size(), the quiz is submitted.
     */
    public int currentIndex = -1;
    /**
     * Milliseconds left at the last timer tick. showAnswerResult divides it by 1000 to get the
     * points for a correct answer.
     */
    public double remainingTime = 0;
    public CountDownTimer countDownTimer = null;
    public String userId;
    public String gameId;
    public String gameTypeId;
    public QuizResult result = new QuizResult();
    public LinearLayout goneFiftyFiftyLayout;
    public LinearLayout goneTimeExtenderLayout;
    public LinearLayout goneSwapLayout;
    /**
     * Set once the submit response has been parsed. onRestart uses it to open the results screen
     * if the response came in while the activity was stopped.
     */
    public boolean resultsSubmitted = false;
    /**
     * False between onStop and onRestart. It keeps submitResults from starting the results screen
     * while the activity is in the background.
     */
    public boolean isActive = true;
    public List<String> availableLifelines = new ArrayList<>();
    /**
     * Drives the answer cycle through message codes. 4 records a chosen answer, 2 shows the answer
     * after a timeout, 3 moves on after the answer has been shown, and 1 loads the next question.
     * Every path except 1 dismisses the progress HUD first.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    nextQuestion();
                    return;
                case 2:
                    dismissProgress();
                    showAnswerResult();
                    return;
                case 3:
                    dismissProgress();
                    showAdOrNextQuestion();
                    return;
                case 4:
                    dismissProgress();
                    QuestionModel questionModel = questions.get(currentIndex);
                    String selectedAnswer = selectedOption.getText().toString();
                    // The correct flag is "1" for a case-insensitive match with the answer and "2"
                    // otherwise; a timeout uses "3". The time is the elapsed milliseconds plus "
                    // ms".
                    Answer answer = new Answer(questionModel.getCatgory_id(), questionModel.getQust_id(), selectedAnswer, questionModel.getAns(), selectedAnswer.equalsIgnoreCase(questionModel.getAns()) ? "1" : "2", String.valueOf(System.currentTimeMillis() - questionStartMillis) + " ms");
                    result.getAnswers().add(answer);
                    // Only a wrong pick turns the chosen text white; the right option itself is
                    // highlighted later in showAnswerResult.
                    if (questions.get(currentIndex).getAns().equalsIgnoreCase(selectedAnswer)) {
                        selectedLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
                    } else {
                        selectedLayout.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                        selectedOption.setTextColor(getResources().getColor(R.color.white));
                    }
                    showAnswerResult();
                    return;
                default:
                    return;
            }
        }
    };
    public InterstitialAd interstitialAd;
    public boolean adShown = false;
    /**
     * Points taken off for a wrong answer (negated in showAnswerResult). At 0, a wrong answer
     * scores nothing.
     */
    public int wrongPenalty = 0;
    public int streakBonus = 15;
    public int thugLifeBonus = 30;
    public LinearLayout lifelineLayout;

    /**
     * Reads the game and profile from UserSession, wires the views and listeners, sets the
     * lifeline buttons, starts the question request and configures ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_quation);
        bindViews();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Lets the quiz show over the lock screen, wake the screen and keep it on while the timer
        // runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        gameId = UserSession.getGame().getGame_id();
        userId = UserSession.getProfile().getUser_id();
        result.setUserid(userId);
        result.setGametype(gameId);
        String emailId = UserSession.getProfile().getEmail();
        String mobileNumber = UserSession.getProfile().getMobile();
        // An empty lifeline count is treated as "0", which hides every active lifeline button
        // below.
        lifelineCount = UserSession.getGame().getGmae_life_lines();
        if (TextUtils.isEmpty(lifelineCount)) {
            lifelineCount = "0";
        }
        availableLifelines = UserSession.getGame().getLifelines_list();
        if (availableLifelines == null) {
            availableLifelines = new ArrayList<>();
        }
        totalLifelines = availableLifelines.size();
        result.setTotallifelines(totalLifelines);
        paymentType = UserSession.getGame().getGame_status();
        gameId = UserSession.getGame().getGame_id();
        gameTypeId = UserSession.getGame().getGame_type_id();
        // The payment type is sent to the server as "1" for a game whose status is "Paid" (any
        // case) and "2" for everything else.
        if (paymentType.equalsIgnoreCase("Paid")) {
            paymentType = "1";
        } else {
            paymentType = "2";
        }
        // This visibility is overwritten later in onCreate, where each button is shown or hidden
        // by whether its lifeline is in availableLifelines.
        if (lifelineCount.equals("0")) {
            fiftyFiftyLayout.setVisibility(View.GONE);
            timeExtenderLayout.setVisibility(View.GONE);
            swapLayout.setVisibility(View.GONE);
            goneSwapLayout.setVisibility(View.VISIBLE);
            goneFiftyFiftyLayout.setVisibility(View.VISIBLE);
            goneTimeExtenderLayout.setVisibility(View.VISIBLE);
        }
        result.setPaid(paymentType);
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundImage.setImageResource(R.drawable.mute);
            }
        });
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestQuit();
            }
        });
        isNetworkConnected();
        visibleQuestionsLayout.setVisibility(View.GONE);
        goneQuestionsLayout.setVisibility(View.VISIBLE);
        // Asynchronous: questions is null until the response arrives, so every handler that
        // indexes questions relies on the first question having been loaded.
        fetchQuestions();
        loadAnimations();
        lifelineLayout = findViewById(R.id.lifelineslayout);
        // Fifty-fifty blanks two wrong options chosen by where the answer sits. Answer in slot 1
        // blanks 2 and 3; slot 2 blanks 1 and 4; slot 3 blanks 2 and 4; slot 4 blanks 1 and 3.
        // Blanked slots are then ignored by optionClickListener because their text is empty.
        fiftyFiftyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fiftyFiftyLayout.setEnabled(false);
                // Records the use only once and only while lifelines remain.
                if (!usedLifelines.contains("5050") && totalLifelines > usedLifelines.size()) {
                    usedLifelines.add("5050");
                    fiftyFiftyLayout.setVisibility(View.GONE);
                    goneFiftyFiftyLayout.setVisibility(View.VISIBLE);
                }
                QuestionModel currentQuestion = questions.get(currentIndex);
                if (option1Text.getText().toString().equals(currentQuestion.getAns())) {
                    option3Text.setText("");
                    option2Text.setText("");
                } else if (option2Text.getText().toString().equals(currentQuestion.getAns())) {
                    option1Text.setText("");
                    option4Text.setText("");
                } else if (option3Text.getText().toString().equals(currentQuestion.getAns())) {
                    option2Text.setText("");
                    option4Text.setText("");
                } else if (option4Text.getText().toString().equals(currentQuestion.getAns())) {
                    option1Text.setText("");
                    option3Text.setText("");
                }
                updateLifelineVisibility();
            }
        });
        // Restarts the countdown with 5 seconds added to the time left, but only if the result is
        // below remainingMillis. Example: remainingMillis 12000 with 8000 ms elapsed gives 9000,
        // so the timer restarts at 9 s. With 3000 ms elapsed the sum is 14000, so remainingMillis
        // stays 12000 and the timer restarts at a full 12 s.
        timeExtenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeExtenderLayout.setEnabled(false);
                if (!usedLifelines.contains("timerincrement") && totalLifelines > usedLifelines.size()) {
                    usedLifelines.add("timerincrement");
                    timeExtenderLayout.setVisibility(View.GONE);
                    goneTimeExtenderLayout.setVisibility(View.VISIBLE);
                }
                updateLifelineVisibility();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                long newRemainingTime = remainingMillis - (System.currentTimeMillis() - questionStartMillis) + 5000;
                if (newRemainingTime < remainingMillis) {
                    remainingMillis = newRemainingTime;
                }
                startTimer();
            }
        });
        // The free hit picks the correct option automatically and records it as a correct answer
        // through message 4. swapActive keeps it from earning the double-points bonus.
        swapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!usedLifelines.contains("freehit") && totalLifelines > usedLifelines.size()) {
                    usedLifelines.add("freehit");
                    swapLayout.setVisibility(View.GONE);
                    goneSwapLayout.setVisibility(View.VISIBLE);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                swapLayout.setEnabled(false);
                optionOneLayout.setEnabled(false);
                optionTwoLayout.setEnabled(false);
                optionThreeLayout.setEnabled(false);
                optionFourLayout.setEnabled(false);
                swapActive = true;
                String correctAnswer = questions.get(currentIndex).getAns();
                if (option1Text.getText().toString().equalsIgnoreCase(correctAnswer)) {
                    selectedOption = option1Text;
                    selectedLayout = optionOneLayout;
                } else if (option2Text.getText().toString().equalsIgnoreCase(correctAnswer)) {
                    selectedOption = option2Text;
                    selectedLayout = optionTwoLayout;
                } else if (option3Text.getText().toString().equalsIgnoreCase(correctAnswer)) {
                    selectedOption = option3Text;
                    selectedLayout = optionThreeLayout;
                } else {
                    selectedOption = option4Text;
                    selectedLayout = optionFourLayout;
                }
                updateLifelineVisibility();
                // Sent with no delay, unlike a normal tap, so the auto-selected answer is recorded
                // at once.
                handler.sendEmptyMessage(4);
            }
        });
        goneFiftyFiftyLayout.setOnClickListener(lifelineClickListener);
        goneSwapLayout.setOnClickListener(lifelineClickListener);
        goneTimeExtenderLayout.setOnClickListener(lifelineClickListener);
        boolean isTimeExtenderAvailable = availableLifelines.contains(timeExtenderLifeline);
        boolean isFiftyFiftyAvailable = availableLifelines.contains(fiftyFiftyLifeline);
        boolean isSwapAvailable = availableLifelines.contains(swapLifeline);
        // Final visibility comes from availableLifelines. A lifeline the server did not grant
        // shows only its placeholder, and tapping that placeholder triggers lifelineClickListener.
        goneTimeExtenderLayout.setVisibility(isTimeExtenderAvailable ? View.GONE : View.VISIBLE);
        timeExtenderLayout.setVisibility(isTimeExtenderAvailable ? View.VISIBLE : View.GONE);
        fiftyFiftyLayout.setVisibility(isFiftyFiftyAvailable ? View.VISIBLE : View.GONE);
        goneFiftyFiftyLayout.setVisibility(isFiftyFiftyAvailable ? View.GONE : View.VISIBLE);
        swapLayout.setVisibility(isSwapAvailable ? View.VISIBLE : View.GONE);
        goneSwapLayout.setVisibility(isSwapAvailable ? View.GONE : View.VISIBLE);
        AdView adView = findViewById(R.id.adView);
        AdView adView2 = findViewById(R.id.adView2);
        LinearLayout toolbarLayout = findViewById(R.id.toolbarLayout);
        if (!UserSession.isAdsEnabled()) {
            adView.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            lifelineLayout.setVisibility(View.GONE);
            adView.loadAd(new AdRequest.Builder().build());
            loadInterstitialAd();
            delayMillis = 2000L;
        }
        // question numbers (1-based) that earn the double points bonus
        if ("free".equalsIgnoreCase(UserSession.getGame().getGame_status())) {
            delayMillis = 2000L;
            doublePointsQuestions.add(3);
        } else {
            doublePointsQuestions.add(2);
            doublePointsQuestions.add(4);
        }
    }

    /**
     * Stores the current result as JSON in PrefsCache under "quizresults" each time the activity
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        PrefsCache.getInstance().putString("quizresults", new Gson().toJson(result));
    }

    /**
     * Rounds by way of the decimal string of the double so that binary error does not change the
     * result. Example: roundTo(2.675, 2) works on "2.675" and returns 2.68 with HALF_UP.
     */
    public static double roundTo(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Recomputes the whole score from the answer list each time it runs. Only "1" counts as
     * correct, and the streak resets on wrong or timed-out answers. The streak bonus is a fixed
     * amount set when any run first reaches exactly three, so two separate runs of three give the
     * same bonus as one. The all-correct bonus needs every question answered correctly with no
     * lifeline used.
     */
    public final void calculateScore() {
        int index = 0;
        int streak = 0;
        for (Answer answer : result.getAnswers()) {
            if (answer.getCorrect().equalsIgnoreCase("1")) {
                index++;
                streak++;
            } else {
                streak = 0;
            }
            if (streak == 3) {
                result.setStreack(1);
                result.setStreackbonus(streakBonus);
            }
        }
        if (index == questions.size() && usedLifelines.size() == 0) {
            result.setThuglife_bonus(thugLifeBonus);
        }
        result.setCrctAnswers(index);
    }

    /**
     * Only the slide-down and zoom-in animations are kept in fields; nextQuestion and startTimer
     * use them.
     */
    public void loadAnimations() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    }

    /**
     * POSTs user id, game id and payment type and parses the Gson response. The "qustion_list"
     * array becomes QuestionModel objects whose options are shuffled in place. It then stamps the
     * start time and shows the first question.
     */
    public void fetchQuestions() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        Request<String> questionsRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("qustions_list"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clears the submitted flag in PrefsCache as soon as a question list comes
                    // back.
                    PrefsCache.getInstance().putBoolean("resultsSubmitted", false);
                    JsonElement mainJsonElement = JsonParser.parseString(response);
                    JsonObject mainJsonObject = (JsonObject) mainJsonElement;
                    String status = mainJsonObject.get("status").getAsString();
                    // A non-200 status shows the server message and finishes the activity, but
                    // parsing below still runs and any exception is only printed.
                    if (!"200".equalsIgnoreCase(status)) {
                        Toast.makeText(QuizABCDActivity.this, mainJsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    JsonArray questionArray = (JsonArray) mainJsonObject.get("qustion_list");
                    Type type = new QuestionListType(this).getType();
                    questions = new Gson().fromJson(questionArray, type);
                    ArrayList<String> options = new ArrayList<String>();
                    for (int i = 0; i < questions.size(); i++) {
                        QuestionModel question = questions.get(i);
                        options.add(question.getOption1());
                        options.add(question.getOption2());
                        options.add(question.getOption3());
                        // Option 4 joins the shuffle only when it is not a catch-all answer. With
                        // three entries, slots 1 to 3 are shuffled and the original option 4 stays
                        // last.
                        if (!excludedOptions.contains(question.getOption4().toLowerCase().trim().replace(" ", ""))) {
                            options.add(question.getOption4());
                        }
                        Collections.shuffle(options);
                        questions.get(i).setOption1(options.get(0));
                        questions.get(i).setOption2(options.get(1));
                        questions.get(i).setOption3(options.get(2));
                        if (options.size() == 4) {
                            questions.get(i).setOption4(options.get(3));
                        }
                        // The list is reused across questions, so it must be cleared after each
                        // one.
                        options.clear();
                    }
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    result.setGameStartTime(formatter.format(new Date()));
                    nextQuestion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(QuizABCDActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_type", gameId);
                params.put("payment_type", paymentType);
                return params;
            }
        };
        // Allows a 6-second socket timeout, one retry and a backoff multiplier of 1.0.
        questionsRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        requestQueue.add(questionsRequest);
    }

    /**
     * Moves to the next question, or submits when there are no more. It resets the per-question
     * state, renders the question and options, and restarts the countdown from 12 s.
     */
    public void nextQuestion() {
        adShown = false;
        currentIndex += 1;
        swapActive = false;
        remainingMillis = 12000;
        if (currentIndex == questions.size()) {
            submitResults();
        } else {
            QuestionModel question = questions.get(currentIndex);
            // Restores the colour the previous answer's text may have been given in handler
            // message 4 or showAnswerResult.
            if (selectedOption != null) {
                selectedOption.setTextColor(getResources().getColor(R.color.text_colour));
            }
            optionOneLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            optionTwoLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            optionThreeLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            optionFourLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            timerText.setText("12.00");
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.SP_16));
            goneQuestionsLayout.setVisibility(View.GONE);
            visibleQuestionsLayout.setVisibility(View.VISIBLE);
            timerText.setTextColor(getResources().getColor(R.color.colorAccent));
            String questionLabel = "Q" + (currentIndex + 1) + ". " + question.getQustion();
            questionText.setText(questionLabel);
            // Drops to the smaller text size when the question already spans more than two lines.
            if (questionText.getLineCount() > 2) {
                questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.SP_12));
            }
            option1Text.setText(question.getOption1());
            option2Text.setText(question.getOption2());
            option3Text.setText(question.getOption3());
            option4Text.setText(question.getOption4());
            optionOneLayout.startAnimation(slideDownAnimation);
            optionTwoLayout.startAnimation(slideDownAnimation);
            optionThreeLayout.startAnimation(slideDownAnimation);
            optionFourLayout.startAnimation(slideDownAnimation);
            optionOneLayout.setEnabled(true);
            optionTwoLayout.setEnabled(true);
            optionThreeLayout.setEnabled(true);
            optionFourLayout.setEnabled(true);
            // Cancels any running timer first so two countdowns never tick at the same time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            startTimer();
            questionStartMillis = System.currentTimeMillis();
        }
    }

    /**
     * Starts a countdown of remainingMillis that ticks every 100 ms. Each tick saves the time left
     * and shows it as two-digit seconds and three-digit milliseconds; for example, 7340 ms shows
     * "07.340". The text turns red at 5 seconds or less.
     */
    public final void startTimer() {
        countDownTimer = new CountDownTimer(remainingMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                long seconds = millisUntilFinished / 1000;
                String milliseconds = String.format("%03d", millisUntilFinished % 1000);
                if (seconds <= 5) {
                    zoomInAnimation.cancel();
                    zoomInAnimation.reset();
                    timerText.setTextColor(getResources().getColor(R.color.red));
                    timerText.setTextSize(35.0F);
                    timerText.setText("" + (seconds <= 9 ? String.format("%02d", seconds) : String.format("%02d", seconds)) + "." + milliseconds);
                } else {
                    zoomInAnimation.cancel();
                    zoomInAnimation.reset();
                    timerText.setTextColor(getResources().getColor(R.color.colorAccent));
                    timerText.setTextSize(35.0F);
                    timerText.setText("" + (seconds <= 9 ? String.format("%02d", seconds) : String.format("%02d", seconds)) + "." + milliseconds);
                }
            }

            @Override
            public void onFinish() {
                timerText.setTextSize(35.0F);
                timerText.setText("00.00");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                optionOneLayout.setEnabled(false);
                optionTwoLayout.setEnabled(false);
                optionThreeLayout.setEnabled(false);
                optionFourLayout.setEnabled(false);
                showProgress();
                QuestionModel questionModel = questions.get(currentIndex);
                Answer answer = new Answer(questionModel.getCatgory_id(), questionModel.getQust_id(), "", questionModel.getAns(), "3", String.valueOf(remainingMillis));
                result.getAnswers().add(answer);
                handler.sendEmptyMessageDelayed(2, 500);
            }
        };
        countDownTimer.start();
    }

    /**
     * Switches every lifeline to its placeholder once all granted lifelines are used, so none can
     * be used again.
     */
    public void updateLifelineVisibility() {
        if (totalLifelines == usedLifelines.size()) {
            timeExtenderLayout.setVisibility(View.GONE);
            fiftyFiftyLayout.setVisibility(View.GONE);
            swapLayout.setVisibility(View.GONE);
            goneSwapLayout.setVisibility(View.VISIBLE);
            goneFiftyFiftyLayout.setVisibility(View.VISIBLE);
            goneTimeExtenderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from handler message 3 after an answer has been shown. With ads on, an interstitial
     * is due after question index (size / 2) - 1 when that index is above 1, and after the last
     * question. For 10 questions these are indices 4 and 9.
     */
    public final void showAdOrNextQuestion() {
        boolean showAd = false;
        if (UserSession.isAdsEnabled()) {
            if ((currentIndex > 1 && currentIndex == (questions.size() / 2) - 1) || currentIndex == questions.size() - 1) {
                showAd = true;
            }
        }
        // Paid games and ads that are not loaded set adShown and call this method again, which
        // then takes the else branch. A loaded ad is shown and the method returns here.
        if (showAd && !adShown) {
            if ("paid".equalsIgnoreCase(UserSession.getGame().getGame_status())) {
                adShown = true;
            } else {
                interstitialAd.setAdListener(new QuizAdListener(this));
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    return;
                } else {
                    adShown = true;
                    interstitialAd.setAdListener(null);
                    loadInterstitialAd();
                }
            }
            showAdOrNextQuestion();
        } else {
            // After the last question this submits. Otherwise it shows the between-questions
            // layout and sends message 1 after delayMillis.
            if (questions.size() - 1 == currentIndex) {
                submitResults();
            } else {
                goneQuestionsLayout.setVisibility(View.VISIBLE);
                visibleQuestionsLayout.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        }
    }

    public void requestQuit() {
        showQuitDialog();
    }

    /**
     * Builds a fresh quit dialog each time. Confirming stops the timer, stamps the end time and
     * submits whatever answers exist so far; cancelling only closes the dialog.
     */
    public final void showQuitDialog() {
        quitDialog = new Dialog(QuizABCDActivity.this);
        quitDialog.setContentView(R.layout.quizbacck_press);
        okButton = quitDialog.findViewById(R.id.ok);
        cancelButton = quitDialog.findViewById(R.id.cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                result.setGameEndTime(formatter.format(new Date()));
                submitResults();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        });
        quitDialog.show();
    }

    /**
     * Replaces the interstitialAd field with a new ad and starts loading it. showAdOrNextQuestion
     * checks isLoaded before showing it.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstial_adunitid));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Highlights the option whose text exactly matches the answer, then sends message 3 after 1 s
     * to move on. Meanwhile it scores the current answer and updates the points display.
     */
    public void showAnswerResult() {
        if (option1Text.getText().toString().equals(questions.get(currentIndex).getAns())) {
            option1Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionOneLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        } else if (option2Text.getText().toString().equals(questions.get(currentIndex).getAns())) {
            option2Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionTwoLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        } else if (option3Text.getText().toString().equals(questions.get(currentIndex).getAns())) {
            option3Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionThreeLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        } else if (option4Text.getText().toString().equals(questions.get(currentIndex).getAns())) {
            option4Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionFourLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        }
        handler.sendEmptyMessageDelayed(3, 1000);
        try {
            // Reads the answer at currentIndex, so it relies on exactly one Answer having been
            // added for each question so far; any exception here is only printed.
            Answer answer = result.getAnswers().get(currentIndex);
            double lifeValue = 0.00d;
            if (answer.getCorrect().equalsIgnoreCase("1")) {
                // A correct answer earns the seconds left as points. For example, 7340 ms left
                // gives 7.34, and on a double-points question the same 7.34 is also added to the
                // bonus.
                lifeValue = remainingTime / 1000;
                if (doublePointsQuestions.contains(currentIndex + 1) && !swapActive) {
                    result.setDouble_points_bonus(roundTo(result.getDouble_points_bonus() + lifeValue, 2));
                }
            } else if (answer.getCorrect().equalsIgnoreCase("2")) {
                lifeValue = wrongPenalty * -1;
            }
            result.setGamepoints(roundTo(result.getGamepoints() + lifeValue, 2));
            calculateScore();
            // The total is game points plus the double-points, streak and all-correct bonuses,
            // rounded to two places. It turns red when it is below zero.
            double totalScore = roundTo(result.getGamepoints() + result.getDouble_points_bonus() + result.getStreackbonus() + result.getThuglife_bonus(), 2);
            result.setTotalpoints(totalScore);
            pointsText.setText(String.valueOf(totalScore));
            pointsText.setTextColor(totalScore < 0.00d ? getResources().getColor(R.color.red) : getResources().getColor(R.color.colorPrimary));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The used-lifeline count and end time are refreshed after every answer, so a result
        // cached in onPause or sent on quit is current.
        result.setUsedlifelines(usedLifelines.size());
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result.setGameEndTime(formatter.format(new Date()));

    }

    /**
     * Shows a spinning HUD unless the activity is finishing and keeps it so dismissProgress can
     * close it. Any exception while showing it is ignored.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {
                KProgressHUD hud = new KProgressHUD(this);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
                hud.setAnimationSpeed(2);
                hud.show();
                progressDialog = hud;
            }
        } catch (Exception e) {
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps the tapped row to its text view and ignores rows blanked by fifty-fifty. Otherwise it
     * locks all options, greys the choice, stops the timer and sends message 4 after 1 s to record
     * it.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout layout = (LinearLayout) v;
            TextView selectedText;
            if (v.getId() == R.id.layout_one) {
                selectedText = option1Text;
            } else if (v.getId() == R.id.layout_two) {
                selectedText = option2Text;
            } else if (v.getId() == R.id.layout_three) {
                selectedText = option3Text;
            } else {
                selectedText = option4Text;
            }
            if (TextUtils.isEmpty(selectedText.getText().toString())) {
                return;
            }
            optionOneLayout.setEnabled(false);
            optionTwoLayout.setEnabled(false);
            optionThreeLayout.setEnabled(false);
            optionFourLayout.setEnabled(false);
            layout.setBackgroundColor(getResources().getColor(R.color.answer_gray));
            timerText.setTextSize(35.0F);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            showProgress();
            selectedLayout = layout;
            selectedOption = selectedText;
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quitDialog != null) {
            quitDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removes pending handler messages so delayed steps do not run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the results screen if the submit response arrived while the activity was stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        isActive = true;
        if (resultsSubmitted) {
            Intent intent = new Intent(QuizABCDActivity.this,
                    QuizResultsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("quizresults", result);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Binds every view used by the quiz. All four option rows share optionClickListener, which
     * tells them apart by view id.
     */
    public void bindViews() {
        soundImage = findViewById(R.id.sound);
        backImage = findViewById(R.id.back_button);
        TextView loadingTextView = findViewById(R.id.loading);
        quitLayout = findViewById(R.id.linear_quit);
        pointsText = findViewById(R.id.points_for_game);
        visibleQuestionsLayout = findViewById(R.id.visible_quactions);
        goneQuestionsLayout = findViewById(R.id.gone_quactions);
        timerText = findViewById(R.id.tv_timer);
        questionText = findViewById(R.id.quation);
        option1Text = findViewById(R.id.option1);
        option2Text = findViewById(R.id.option2);
        option3Text = findViewById(R.id.option3);
        option4Text = findViewById(R.id.option4);
        optionOneLayout = findViewById(R.id.layout_one);
        optionTwoLayout = findViewById(R.id.layout_two);
        optionThreeLayout = findViewById(R.id.layout_three);
        optionFourLayout = findViewById(R.id.layout_four);
        fiftyFiftyLayout = findViewById(R.id.fivty_layout);
        timeExtenderLayout = findViewById(R.id.timeextender_layout);
        swapLayout = findViewById(R.id.swap_layout);
        goneFiftyFiftyLayout = findViewById(R.id.gone_fivty_layout);
        goneTimeExtenderLayout = findViewById(R.id.gone_timeextender_layout);
        goneSwapLayout = findViewById(R.id.gone_swap_layout);
        optionOneLayout.setOnClickListener(optionClickListener);
        optionTwoLayout.setOnClickListener(optionClickListener);
        optionThreeLayout.setOnClickListener(optionClickListener);
        optionFourLayout.setOnClickListener(optionClickListener);
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state, and false otherwise.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * POSTs the user, game, timing, lifeline and score fields plus the answer list as JSON. On a
     * 200 status, if the activity is in the foreground, it opens QuizResultsActivity with the
     * result and finishes this one.
     */
    public void submitResults() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        showProgress();
        String url = UserSession.getUrl("answers_list");
        requestQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dismissProgress();
                PrefsCache.getInstance().putBoolean("resultsSubmitted", true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws a JSONException when a key is missing, which skips setting
                    // resultsSubmitted and the navigation that follows.
                    String message = jsonObject.getString("messgae");
                    String status = jsonObject.getString("status");
                    resultsSubmitted = true;
                    if ("200".equalsIgnoreCase(status) && isActive) {
                        Intent intent = new Intent(QuizABCDActivity.this,
                                QuizResultsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("quizresults", result);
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
                dismissProgress();
                // On failure only a toast is shown; the progress HUD is closed and the user stays
                // on this screen.
                Toast.makeText(QuizABCDActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                final Gson gson = new Gson();
                String answersString = gson.toJson(result.getAnswers());

                params.put("userid", userId);
                params.put("game_type", gameTypeId);
                params.put("game_id", gameId);
                params.put("game_name", paymentType);
                params.put("date_time", result.getGameStartTime());
                params.put("game_satrting_time", result.getGameStartTime());
                params.put("game_end_time", result.getGameEndTime());
                params.put("total_lifeline", String.valueOf(totalLifelines));
                params.put("using_lifeline", usedLifelines.size() + "");
                params.put("streack", result.getStreackbonus() + "");
                params.put("double_bonus", result.getDouble_points_bonus() + "");
                params.put("thuglife_bonus", result.getThuglife_bonus() + "");
                params.put("game_points", result.getGamepoints() + "");
                params.put("total_score_points", String.valueOf(result.getTotalpoints()));
                params.put("Json", answersString);
                return params;
            }
        });
    }

    /**
     * Back asks for confirmation through the same dialog as the quit button rather than leaving at
     * once.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }
}
