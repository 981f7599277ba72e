/*
 * Runs a timed true/false round driven by messages posted to one main-thread Handler. onCreate
 * reads the game and user from UserSession and calls fetchQuestions; QuestionsResponseListener
 * stores the list and calls nextQuestion. A tap posts message 4 and a timeout posts message 2;
 * both add an Answer and reach showAnswerResult, which scores it and posts message 3. Message 3
 * runs advanceToNextQuestion, which may show an interstitial and then posts message 1 for
 * nextQuestion, or submits after the last question. currentIndex, result and countDownTimer are
 * shared by all these steps, and answers are read back by currentIndex, so exactly one Answer must
 * be added per question before scoring.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.handlers.QuestionListTypeToken;
import app.activity.handlers.TrueFalseAdListener;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Answer;
import com.quaretix.quiz.model.QuestionModel;
import com.quaretix.quiz.model.QuizResult;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * True/false quiz: the flow of QuizABCDActivity with two options and no lifelines. Questions come
 * from qustions_list, each runs on a 12 s timer, the answers go to answers_list and the score opens
 * QuizResultsActivity. When ads are on, an interstitial may show near the middle and at the end.
 */
public class TrueFalseActivity extends AppCompatActivity {
    public ImageView backImage;
    public LinearLayout quitLayout;
    public TextView pointsText;
    public TextView timerText;
    public TextView questionText;
    public TextView option1Text;
    public TextView option2Text;
    public LinearLayout optionOneLayout;
    public LinearLayout optionTwoLayout;
    public RelativeLayout goneQuestionsLayout;
    public LinearLayout visibleQuestionsLayout;
    public TextView selectedOption;
    public LinearLayout selectedLayout;
    public Animation slideDownAnimation;
    public KProgressHUD progressDialog;
    public Dialog quitDialog;
    public ArrayList<QuestionModel> questions;
    /**
     * Starts at -1 so that the first nextQuestion call moves it to 0.
     */
    public int currentIndex = -1;
    /**
     * Pause before message 1 shows the next question: 1 s by default, 2 s when ads are on or the
     * game is free.
     */
    public long delayMillis = 1000L;
    /**
     * Reset to 12000 for each question; it sets the timer length and is stored as the time of an
     * unanswered question.
     */
    public long remainingMillis = 12000;
    /**
     * Milliseconds left at the last tick, used as the points of a right answer; for example, 7300
     * ms left gives 7.3 points.
     */
    public double remainingTime = 0;
    /**
     * Reset in nextQuestion right after the timer starts; message 4 stores the time elapsed since
     * then, for example "4200 ms".
     */
    public long questionStartMillis = System.currentTimeMillis();
    public CountDownTimer countDownTimer = null;
    public String userId;
    public String gameId;
    public String gameTypeId;
    public String paymentType;
    /**
     * Collects the answers, points and bonuses; it is saved to preferences in onPause and passed
     * to the results screen.
     */
    public QuizResult result = new QuizResult();
    // question numbers (1-based) that earn the double points bonus
    public ArrayList<Integer> doublePointsQuestions = new ArrayList<>();
    /**
     * Subtracted for each wrong answer; at 0, a wrong answer costs nothing.
     */
    public int wrongPenalty = 0;
    public int streakBonus = 15;
    public int thugLifeBonus = 30;
    /**
     * Set once the answers_list reply parses, so that onRestart can open the results if the reply
     * came while the screen was stopped.
     */
    public boolean resultsSubmitted = false;
    /**
     * False between onStop and onRestart; the submit reply opens the results only while it is
     * true.
     */
    public boolean isActive = true;
    public InterstitialAd interstitialAd;
    // set once the ad step of the current question is over (shown, failed or skipped)
    public boolean interstitialShown = false;
    // true while the interstitial is on screen
    public boolean backPressBlocked = false;

    /**
     * Message 1 shows the next question, 2 follows a timeout, 3 advances after the answer is
     * revealed, and 4 follows a tap.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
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
                    advanceToNextQuestion();
                    return;
                case 4:
                    dismissProgress();
                    QuestionModel question = questions.get(currentIndex);
                    String chosen = selectedOption.getText().toString();
                    // The flag is "1" when the chosen text matches the answer ignoring case and
                    // "2" otherwise; the time is the elapsed milliseconds with an " ms" suffix.
                    Answer answer = new Answer(question.getCatgory_id(), question.getQust_id(), chosen, question.getAns(), chosen.equalsIgnoreCase(question.getAns()) ? "1" : "2", String.valueOf(System.currentTimeMillis() - questionStartMillis) + " ms");
                    result.getAnswers().add(answer);
                    if (question.getAns().equalsIgnoreCase(chosen)) {
                        selectedLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
                    } else {
                        selectedLayout.setBackgroundColor(getResources().getColor(R.color.answer_wrong));
                        // A wrong choice turns white, and nextQuestion restores the colour of that
                        // text.
                        selectedOption.setTextColor(getResources().getColor(R.color.white));
                    }
                    showAnswerResult();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Handles taps on both option layouts and ends the question early.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout layout = (LinearLayout) v;
            // Any view other than layout_one is taken as option two.
            TextView selectedText = v.getId() == R.id.layout_one ? option1Text : option2Text;
            if (TextUtils.isEmpty(selectedText.getText().toString())) {
                return;
            }
            // Both options are disabled so that a second tap cannot add another Answer for the
            // same question.
            optionOneLayout.setEnabled(false);
            optionTwoLayout.setEnabled(false);
            layout.setBackgroundColor(getResources().getColor(R.color.answer_gray));
            if (countDownTimer != null) {
                // Cancelling the timer stops onFinish from also recording the question as
                // unanswered.
                countDownTimer.cancel();
            }
            showProgress();
            selectedLayout = layout;
            selectedOption = selectedText;
            // Message 4 records the choice one second later, behind the progress spinner.
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    };

    /**
     * Handles the qustions_list reply: on status "200" it parses qustion_list and shows the first
     * question, otherwise it shows the server message and closes the screen.
     */
    public class QuestionsResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                // Clears the stored submitted flag before a new round starts.
                PrefsCache.getInstance().putBoolean("resultsSubmitted", false);
                JsonObject mainJsonObject = JsonParser.parseString(response).getAsJsonObject();
                // The status is compared as the string "200"; any other value shows the server
                // message and closes the screen.
                if (!"200".equalsIgnoreCase(mainJsonObject.get("status").getAsString())) {
                    Toast.makeText(TrueFalseActivity.this, mainJsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Type type = new QuestionListTypeToken(this).getType();
                questions = new Gson().fromJson(mainJsonObject.get("qustion_list"), type);
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                result.setGameStartTime(formatter.format(new Date()));
                nextQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_false);
        bindViews();
        // Keeps the screen on and lets the quiz show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        gameId = UserSession.getGame().getGame_id();
        gameTypeId = UserSession.getGame().getGame_type_id();
        userId = UserSession.getProfile().getUser_id();
        // "1" for a Paid game and "2" otherwise; it is sent as payment_type and again as
        // game_name.
        paymentType = "Paid".equalsIgnoreCase(UserSession.getGame().getGame_status()) ? "1" : "2";
        result.setUserid(userId);
        result.setGametype(gameId);
        result.setTotallifelines(0);
        result.setPaid(paymentType);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        // The ad is requested at the start so that it may be loaded by the time one is due.
        if (UserSession.isAdsEnabled()) {
            loadInterstitialAd();
            delayMillis = 2000L;
        }
        // A free game gets double points on question 3 only; any other status gets them on
        // questions 2 and 4.
        if ("free".equalsIgnoreCase(UserSession.getGame().getGame_status())) {
            delayMillis = 2000L;
            doublePointsQuestions.add(3);
        } else {
            doublePointsQuestions.add(2);
            doublePointsQuestions.add(4);
        }
        // The loading layout stays up until the questions arrive.
        visibleQuestionsLayout.setVisibility(View.GONE);
        goneQuestionsLayout.setVisibility(View.VISIBLE);
        fetchQuestions();
    }

    public void bindViews() {
        backImage = findViewById(R.id.back_button);
        quitLayout = findViewById(R.id.linear_quit);
        pointsText = findViewById(R.id.points_for_game);
        timerText = findViewById(R.id.tv_timer);
        goneQuestionsLayout = findViewById(R.id.gone_quactions);
        visibleQuestionsLayout = findViewById(R.id.visible_quactions);
        questionText = findViewById(R.id.quation);
        option1Text = findViewById(R.id.option1);
        option2Text = findViewById(R.id.option2);
        optionOneLayout = findViewById(R.id.layout_one);
        optionTwoLayout = findViewById(R.id.layout_two);
        optionOneLayout.setOnClickListener(optionClickListener);
        optionTwoLayout.setOnClickListener(optionClickListener);
    }

    public void fetchQuestions() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        Request<String> questionsRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("qustions_list"), new QuestionsResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the screen closes, since there are no questions to show.
                UserSession.logError(volleyError);
                Toast.makeText(TrueFalseActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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
        // 6 s timeout, one retry and a backoff multiplier of 1.0.
        questionsRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        requestQueue.add(questionsRequest);
    }

    public void nextQuestion() {
        // Each new question may show its own ad again.
        interstitialShown = false;
        currentIndex += 1;
        remainingMillis = 12000;
        // Reached directly when the list is empty: currentIndex 0 equals size 0, so the results
        // are submitted at once.
        if (currentIndex == questions.size()) {
            submitResults();
        } else {
            QuestionModel question = questions.get(currentIndex);
            if (selectedOption != null) {
                selectedOption.setTextColor(getResources().getColor(R.color.text_colour));
            }
            optionOneLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            optionTwoLayout.setBackgroundColor(getResources().getColor(R.color.question_display));
            timerText.setText("12.00");
            timerText.setTextColor(getResources().getColor(R.color.colorAccent));
            goneQuestionsLayout.setVisibility(View.GONE);
            visibleQuestionsLayout.setVisibility(View.VISIBLE);
            questionText.setText("Q" + (currentIndex + 1) + ". " + question.getQustion());
            option1Text.setText(question.getOption1());
            option2Text.setText(question.getOption2());
            optionOneLayout.startAnimation(slideDownAnimation);
            optionTwoLayout.startAnimation(slideDownAnimation);
            optionOneLayout.setEnabled(true);
            optionTwoLayout.setEnabled(true);
            // Any earlier timer is stopped before the new one starts, so two timers never tick at
            // once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            startTimer();
            questionStartMillis = System.currentTimeMillis();
        }
    }

    public final void startTimer() {
        // Ticks every 100 ms over remainingMillis.
        countDownTimer = new CountDownTimer(remainingMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                long seconds = millisUntilFinished / 1000;
                // For example, 7350 ms left shows "07.350", and the text turns red once the whole
                // seconds reach 5 or fewer, that is, below 6000 ms.
                String milliseconds = String.format("%03d", millisUntilFinished % 1000);
                timerText.setTextColor(getResources().getColor(seconds <= 5 ? R.color.red : R.color.colorAccent));
                timerText.setText(String.format("%02d", seconds) + "." + milliseconds);
            }

            @Override
            public void onFinish() {
                timerText.setText("00.00");
                optionOneLayout.setEnabled(false);
                optionTwoLayout.setEnabled(false);
                showProgress();
                // an unanswered question is recorded with the answer flag "3"
                QuestionModel question = questions.get(currentIndex);
                // An unanswered question stores the full 12000 as its time, with no " ms" suffix.
                Answer answer = new Answer(question.getCatgory_id(), question.getQust_id(), "", question.getAns(), "3", String.valueOf(remainingMillis));
                result.getAnswers().add(answer);
                // Message 2 reveals the right option half a second later.
                handler.sendEmptyMessageDelayed(2, 500);
            }
        };
        countDownTimer.start();
    }

    /**
     * Marks the right option, adds the points of the current question (the seconds left when
     * right, the penalty when wrong, doubled on the double points questions) and moves on after
     * one second.
     */
    public void showAnswerResult() {
        String correctAnswer = questions.get(currentIndex).getAns();
        // The right option is found by an exact, case-sensitive match of its text with the answer.
        if (option1Text.getText().toString().equals(correctAnswer)) {
            option1Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionOneLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        } else if (option2Text.getText().toString().equals(correctAnswer)) {
            option2Text.setTextColor(getResources().getColor(R.color.text_colour));
            optionTwoLayout.setBackgroundColor(getResources().getColor(R.color.answer_right));
        }
        // Message 3 is posted first, but the scoring below runs at once, before the message fires.
        handler.sendEmptyMessageDelayed(3, 1000);
        try {
            // Relies on answers being added in question order, one per question, so that index
            // currentIndex is this question's answer.
            Answer answer = result.getAnswers().get(currentIndex);
            double points = 0.00d;
            if (answer.getCorrect().equalsIgnoreCase("1")) {
                points = remainingTime / 1000;
                // On a double points question the same points also go to the double bonus, so they
                // count twice in the total.
                if (doublePointsQuestions.contains(currentIndex + 1)) {
                    result.setDouble_points_bonus(UserSession.round(result.getDouble_points_bonus() + points, 2));
                }
            } else if (answer.getCorrect().equalsIgnoreCase("2")) {
                // A timeout (flag "3") adds 0 points.
                points = wrongPenalty * -1;
            }
            result.setGamepoints(UserSession.round(result.getGamepoints() + points, 2));
            calculateScore();
            // For example, 40.5 game points plus 7.3 double bonus plus 15 streak bonus plus 0
            // gives 62.8.
            double totalScore = UserSession.round(result.getGamepoints() + result.getDouble_points_bonus() + result.getStreackbonus() + result.getThuglife_bonus(), 2);
            result.setTotalpoints(totalScore);
            pointsText.setText(String.valueOf(totalScore));
        } catch (Exception e) {
            // On failure the points label is not updated.
            e.printStackTrace();
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Set after every question, so a quit or the last question sends the latest end time.
        result.setGameEndTime(formatter.format(new Date()));
    }

    // Counts the right answers; three in a row earn the streak bonus, all right the thug life bonus.
    public final void calculateScore() {
        // Recomputed from the whole answer list each time, so the bonuses are set, not added;
        // answers 1,1,1,2,1,1,1 reach a streak of 3 twice but still give only 15.
        int correct = 0;
        int streak = 0;
        for (Answer answer : result.getAnswers()) {
            if (answer.getCorrect().equalsIgnoreCase("1")) {
                correct++;
                streak++;
            } else {
                streak = 0;
            }
            if (streak == 3) {
                result.setStreack(1);
                result.setStreackbonus(streakBonus);
            }
        }
        // Equals the list size only once every question has been answered right.
        if (correct == questions.size()) {
            result.setThuglife_bonus(thugLifeBonus);
        }
        result.setCrctAnswers(correct);
    }

    /**
     * Shows the interstitial when one is due (near the middle or after the last question of a game
     * that is not paid, ads on); TrueFalseAdListener comes back here once it is closed or failed.
     * Otherwise the next question follows, or the results are sent after the last one.
     */
    public final void advanceToNextQuestion() {
        boolean showAd = false;
        if (UserSession.isAdsEnabled()) {
            // Due at index size/2 - 1 when that index is above 1, and at the last index; for 10
            // questions that is indexes 4 and 9, while for 4 questions only the last index counts.
            if ((currentIndex > 1 && currentIndex == (questions.size() / 2) - 1) || currentIndex == questions.size() - 1) {
                showAd = true;
            }
        }
        // interstitialShown stops the call at the end of this branch from entering it again.
        if (showAd && !interstitialShown) {
            if ("paid".equalsIgnoreCase(UserSession.getGame().getGame_status())) {
                // Paid games skip the ad but mark its step as done.
                interstitialShown = true;
            } else {
                interstitialAd.setAdListener(new TrueFalseAdListener(this));
                if (interstitialAd.isLoaded()) {
                    // Back presses are ignored while the ad is on screen, and this method returns
                    // here, leaving the next step to TrueFalseAdListener.
                    backPressBlocked = true;
                    interstitialAd.show();
                    return;
                } else {
                    // When no ad is ready, the step is marked done, the listener is detached and a
                    // fresh ad starts loading for the next due point.
                    interstitialShown = true;
                    interstitialAd.setAdListener(null);
                    loadInterstitialAd();
                }
            }
            // This second call takes the else branch, because interstitialShown is now true.
            advanceToNextQuestion();
        } else {
            if (questions.size() - 1 == currentIndex) {
                submitResults();
            } else {
                // The loading layout covers the gap until message 1 shows the next question.
                goneQuestionsLayout.setVisibility(View.VISIBLE);
                visibleQuestionsLayout.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        }
    }

    public final void loadInterstitialAd() {
        // Each call replaces the previous ad object with a new one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstial_adunitid));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public final void showQuitDialog() {
        quitDialog = new Dialog(TrueFalseActivity.this);
        quitDialog.setContentView(R.layout.quizbacck_press);
        TextView okButton = quitDialog.findViewById(R.id.ok);
        TextView cancelButton = quitDialog.findViewById(R.id.cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                if (countDownTimer != null) {
                    // Stops the timer so that no timeout adds an Answer after quitting; the
                    // answers so far are then submitted.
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

    public void submitResults() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        showProgress();
        requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("answers_list"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                // Stored as true for any reply, including a status other than 200.
                PrefsCache.getInstance().putBoolean("resultsSubmitted", true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    resultsSubmitted = true;
                    // When the screen is stopped, onRestart opens the results later, since
                    // resultsSubmitted is already set.
                    if ("200".equalsIgnoreCase(status) && isActive) {
                        openResults();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                UserSession.logError(error);
                // On error the quiz screen stays open with no retry.
                Toast.makeText(TrueFalseActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userid", userId);
                params.put("game_type", gameTypeId);
                params.put("game_id", gameId);
                params.put("game_name", paymentType);
                // date_time and game_satrting_time both carry the start time.
                params.put("date_time", result.getGameStartTime());
                params.put("game_satrting_time", result.getGameStartTime());
                params.put("game_end_time", result.getGameEndTime());
                // This mode has no lifelines, so both lifeline counts are sent as 0.
                params.put("total_lifeline", "0");
                params.put("using_lifeline", "0");
                params.put("streack", result.getStreackbonus() + "");
                params.put("double_bonus", result.getDouble_points_bonus() + "");
                params.put("thuglife_bonus", result.getThuglife_bonus() + "");
                params.put("game_points", result.getGamepoints() + "");
                params.put("total_score_points", String.valueOf(result.getTotalpoints()));
                // The answer list is sent as one Gson JSON string in the Json field.
                params.put("Json", new Gson().toJson(result.getAnswers()));
                return params;
            }
        });
    }

    public void openResults() {
        Intent intent = new Intent(TrueFalseActivity.this, QuizResultsActivity.class);
        // The results screen gets the whole result under "quizresults", and finish closes the quiz
        // screen behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("quizresults", result);
        startActivity(intent);
        finish();
    }

    public void showProgress() {
        // No spinner is shown while the activity is finishing; each call makes a new one and keeps
        // only the latest in progressDialog.
        if (!isFinishing()) {
            KProgressHUD hud = new KProgressHUD(this);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
            hud.setAnimationSpeed(2);
            hud.show();
            progressDialog = hud;
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            // Closes only the spinner that showProgress stored last.
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves a JSON snapshot of the result under "quizresults" each time the screen pauses.
        PrefsCache.getInstance().putString("quizresults", new Gson().toJson(result));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isActive = true;
        if (resultsSubmitted) {
            // Opens the results whose reply arrived while the screen was stopped.
            openResults();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quitDialog != null) {
            quitDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops the pending messages so that no question, reveal or advance step runs after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // back does nothing while the interstitial is on screen
        if (backPressBlocked) {
            return;
        }
        // Otherwise back asks through the quit dialog instead of closing the screen.
        showQuitDialog();
    }
}
