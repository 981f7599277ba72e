/*
 * Collects the sign-up form and sends it to the server. onCreate binds the fields, takes the user
 * id from the intent or the cached prefs, clears the static stateId, wires the date fields and the
 * submit button, and starts loading the state list. StatesResponseListener fills the spinner,
 * whose listener writes stateId; SignupDateListener writes dateOfBirth. Submit checks the fields
 * in order. submitProfile then posts them and, on success, caches the returned profile and
 * restarts at DashBoard with a cleared task.
 */
package com.quaretix.quiz.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.handlers.SignupDateListener;
import app.activity.handlers.StateSpinnerListener;
import app.quiz.adapter.StateSpinnerAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Profile;
import com.quaretix.quiz.model.State_Details;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-up form for a number that has no profile yet (LoginActivity opens it for Profile_status "2").
 * Name, e-mail, gender, state and date of birth are required; the referral code is optional. Submit
 * stores the profile on the server, keeps it as the current profile and opens DashBoard.
 */
public class SignupActivity extends AppCompatActivity {
    /**
     * Id of the state picked in the spinner. StateSpinnerListener writes it.
     */
    public static String stateId;

    public EditText nameField, emailField, referralField;
    public RadioGroup genderGroup;
    public Spinner stateSpinner;
    public TextView dayField, monthField, yearField;
    public TextView submitButton;
    public KProgressHUD progressDialog;
    /**
     * Sent as user_id with the state request and as id with the profile request.
     */
    public String userId;
    /**
     * Replaced by a new list on each successful state response, not appended to.
     */
    public ArrayList<State_Details> states = new ArrayList<>();
    /**
     * The picked date in the server's dob form (yyyy-MM-dd), written by SignupDateListener.
     */
    public String dateOfBirth;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        genderGroup = findViewById(R.id.gender);
        stateSpinner = findViewById(R.id.state);
        dayField = findViewById(R.id.dd);
        monthField = findViewById(R.id.mm);
        yearField = findViewById(R.id.yy);
        referralField = findViewById(R.id.referral_code);
        submitButton = findViewById(R.id.submit);

        // LoginActivity passes the id; otherwise the id stored at OTP verification is used.
        userId = getIntent().getStringExtra("user_id");
        // isEmpty covers both a missing extra (null) and an empty one.
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsCache.getInstance().getString("user_id");
        }
        // stateId is static and outlives the activity. Clearing it here keeps a state picked on an
        // earlier visit from passing the check before this visit's list has loaded.
        stateId = null;

        View.OnClickListener datePicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date eighteen years back; it sets no minimum or
                // maximum, so other dates can still be picked.
                calendar.add(Calendar.YEAR, -18);
                new DatePickerDialog(SignupActivity.this, new SignupDateListener(SignupActivity.this),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        // All three date fields open the same picker; the chosen date is stored by
        // SignupDateListener, not by these views.
        dayField.setOnClickListener(datePicker);
        monthField.setOnClickListener(datePicker);
        yearField.setOnClickListener(datePicker);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field; nothing is sent then.
                String message = null;
                // trim makes a value of only spaces count as empty. The e-mail is checked only for
                // being blank, not for its form.
                if (nameField.getText().toString().trim().isEmpty()) {
                    message = "Enter Name";
                } else if (emailField.getText().toString().trim().isEmpty()) {
                    message = "Enter Email";
                } else if (genderGroup.getCheckedRadioButtonId() == -1) {
                    message = "Select Gender";
                } else if (TextUtils.isEmpty(stateId)) {
                    message = "Select State";
                } else if (TextUtils.isEmpty(dateOfBirth)) {
                    message = "Select Date of Birth";
                }
                if (message != null) {
                    Toast.makeText(SignupActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    submitProfile();
                }
            }
        });

        // Started after the listeners are in place; the progress overlay stays up until a response
        // or an error arrives.
        loadStates();
    }

    public final void showProgress() {
        // Any overlay still showing is dismissed before a new one is made, so two overlapping
        // requests do not leave an old overlay stranded on screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
    }

    public final void dismissProgress() {
        // Only null is checked; calling it again after a dismiss just dismisses the same overlay
        // again.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Fills the state spinner from the server's list.
     */
    public void loadStates() {
        showProgress();
        // Volley calls getParams when it builds the POST body, so userId is read then rather than
        // now.
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("state_list"),
                new StatesResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is dismissed on errors too, or it would stay over the form.
                dismissProgress();
                Toast.makeText(SignupActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + userId);
                return params;
            }
        });
    }

    /**
     * Reads status and data[] (id, state) and hands the list to the spinner. The spinner selects
     * the first state by itself, which sets stateId.
     */
    public class StatesResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Any other status leaves the spinner unchanged; the overlay is still dismissed
                // below.
                if ("200".equalsIgnoreCase(jsonObject.getString("status"))) {
                    // getString returns the array's text, which is then parsed again, so data may
                    // be a JSON array or a string holding one.
                    JSONArray data = new JSONArray(jsonObject.getString("data"));
                    states = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        states.add(new State_Details(item.getString("id"), item.getString("state")));
                    }
                    stateSpinner.setAdapter(new StateSpinnerAdapter(SignupActivity.this, states));
                    stateSpinner.setOnItemSelectedListener(new StateSpinnerListener(this, states));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissProgress();
        }
    }

    /**
     * Sends the form. On status "200" the returned profile replaces the stored one and DashBoard
     * opens; otherwise the server's message is shown and the form stays filled in.
     */
    public void submitProfile() {
        showProgress();
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("user_details"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so every outcome below, including a parse error,
                        // removes the overlay.
                        dismissProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.getString("status"))) {
                                Gson gson = new Gson();
                                // Only the first element of user_data is used; it is turned back
                                // into JSON text and parsed as a Profile.
                                Profile profile = gson.fromJson(String.valueOf(jsonObject.getJSONArray("user_data").getJSONObject(0)), Profile.class);
                                // Three places are updated so later reads agree: user_details for
                                // UserSession.getProfile after a restart, user_id for this
                                // screen's fallback, and the in-memory profile for the running
                                // app.
                                PrefsCache.getInstance().putString("user_details", gson.toJson(profile));
                                PrefsCache.getInstance().putString("user_id", profile.getUser_id());
                                UserSession.profile = profile;

                                Intent intent = new Intent(SignupActivity.this, DashBoard.class);
                                // CLEAR_TASK with NEW_TASK empties the back stack, so pressing
                                // back on DashBoard does not return to the sign-up or login
                                // screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // The server's message is shown as given; if the reply has no
                                // message, getString throws and the catch only logs it.
                                Toast.makeText(SignupActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                Toast.makeText(SignupActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", "" + userId);
                params.put("name", nameField.getText().toString().trim());
                params.put("email", emailField.getText().toString().trim());
                // Any checked button other than female is sent as Male, under the key general.
                params.put("general", genderGroup.getCheckedRadioButtonId() == R.id.female ? "Female" : "Male");
                // stateId and dateOfBirth are read when the body is built, after submit has
                // already checked that both are non-empty.
                params.put("state_id", stateId);
                params.put("dob", dateOfBirth);
                // The referral code may be blank; it is then sent as an empty string.
                params.put("ref_code", referralField.getText().toString().trim());
                return params;
            }
        });
    }
}
