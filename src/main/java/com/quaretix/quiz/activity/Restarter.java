/*
 * Broadcast receiver that, when it fires, posts any stored quiz result not yet marked submitted
 * and then starts YourService again. The result is read as JSON from PrefsCache, turned into a
 * QuizResult and sent as form fields through the shared Volley queue. onReceive stores its context
 * before calling submitQuizResults, which needs that context to reach the queue. The request is
 * only queued, so the service is started without waiting for the reply.
 */
package com.quaretix.quiz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quaretix.quiz.model.QuizResult;

import java.util.HashMap;
import java.util.Map;

public class Restarter extends BroadcastReceiver {
    /**
     * Assigned only in onReceive; submitQuizResults reads it to get the Volley queue, so it must
     * be set before that method runs.
     */
    public Context context;

    public void submitQuizResults() {
        String quizResults = PrefsCache.getInstance().getString("quizresults");
        boolean isSubmitted = PrefsCache.getInstance().getBoolean("resultsSubmitted");
        // Once a reply has set this flag, later broadcasts return here and the same result is not
        // posted again.
        if (isSubmitted) {
            return;
        }
        Gson gson = new Gson();
        // Final because the anonymous request reads it later, inside getParams.
        final QuizResult quizResult = gson.fromJson(quizResults, QuizResult.class);
        RequestQueue requestQueue = VolleySingleton.getInstance(context).requestQueue;
        // A response marks the result submitted, as the quiz screens do; an error leaves it to be sent again.
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                UserSession.getUrl("answers_list"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PrefsCache.getInstance().putBoolean("resultsSubmitted", true);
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
                // Volley calls getParams when it builds the request body, after the request is
                // added to the queue. The keys are sent exactly as written, and the start time
                // fills both date_time and game_satrting_time.
                Map<String, String> params = new HashMap<>();
                params.put("userid", quizResult.getUserid());
                params.put("game_type", "1");
                params.put("game_id", quizResult.getGametype());
                params.put("game_name", quizResult.getPaid());
                params.put("date_time", quizResult.getGameStartTime());
                params.put("game_satrting_time", quizResult.getGameStartTime());
                params.put("game_end_time", quizResult.getGameEndTime());
                params.put("total_lifeline", String.valueOf(quizResult.getTotallifelines()));
                params.put("using_lifeline", String.valueOf(quizResult.getUsedlifelines()));
                params.put("streack", String.valueOf(quizResult.getStreackbonus()));
                // The four values are added: 10, 5, 3 and 2 give 20.
                params.put("total_score_points", String.valueOf(quizResult.getGamepoints()+quizResult.getThuglife_bonus()+quizResult.getStreackbonus()+quizResult.getDouble_points_bonus()));
                Gson gson = new Gson();
                // The answer list goes as one JSON string inside a single form field.
                String json = gson.toJson(quizResult.getAnswers());
                params.put("Json", json);
                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;

        Log.i("Broadcast Listened", "Service tried to stop");
        Toast.makeText(context, "Service restarted", Toast.LENGTH_SHORT).show();

        submitQuizResults();
        // From Android O, a service started from the background must use startForegroundService,
        // and that service must then call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, YourService.class));
        } else {
            context.startService(new Intent(context, YourService.class));
        }
    }
}
