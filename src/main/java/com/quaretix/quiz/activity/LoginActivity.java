/*
 * Signs a user in by mobile number and one-time code. A tap on the go-now card checks the typed
 * number and calls requestOtp, which posts it to the registration endpoint; on status "200" it
 * saves the profile and user status in the LoginDetails preferences, builds an OTP dialog with a
 * resend countdown, and starts SMS retrieval so onSmsReceived can fill the code in. A completed or
 * submitted code goes to verifyOtp, which on success stores the returned profile and opens
 * DashBoard or SignupActivity by profile status. The dialog, its views, userId and macAddress are
 * fields shared between these callbacks.
 */
package com.quaretix.quiz.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.activity.handlers.AppSignatureHelper;
import app.storage.PrefsCache;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Profile;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Acts as the SmsListener of the SMSReceiver it registers, so received text, errors and
     * timeouts come back to the three callbacks below.
     */
    public class LoginActivity extends AppCompatActivity implements SMSReceiver.SmsListener {
    // Views
    public OtpView otpView;
    /**
     * otpDialog, otpView, verifyButton, resendText and progressBar stay null until a registration
     * reply with status "200" builds the dialog, and each such reply replaces them; verifyOtp and
     * resendOtp are reached only from that dialog.
     */
    public Dialog otpDialog;
    public TextView resendText;
    public Button verifyButton;
    public EditText phoneNumber;
    /**
     * Set by startSmsRetrieval and cleared after the first received SMS; onSmsReceived and
     * onDestroy unregister it only when it is non-null.
     */
    public SMSReceiver smsReceiver;
    public String pendingOtp;

    public DotProgressBar progressBar;

    /**
     * Holds the one spinner from showProgress; showProgress dismisses the previous one before
     * replacing it.
     */
    public KProgressHUD progressDialog;
    /**
     * Server id taken from the registration reply and passed to verifyOtp with the code.
     */
    public String userId;
    public AppSignatureHelper signatureHelper;
    public CardView goNowCard,cardView;
    /**
     * Sent with both registration and verification; onCreate fills it, with a fixed fallback when
     * the platform gives nothing.
     */
    public String macAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        goNowCard=findViewById(R.id.go_now);
        // Starts in the blurred style; afterTextChanged switches to the solid style once 10 or
        // more characters are typed.
        goNowCard.setBackgroundResource(R.drawable.buttonbackgroundblur);

        phoneNumber=findViewById(R.id.phone_number);
        cardView=findViewById(R.id.card_view);
        signatureHelper= new AppSignatureHelper(this);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the phone field as soon as the screen is created.
        imm. showSoftInput(phoneNumber, InputMethodManager.SHOW_FORCED);
        phoneNumber.setOnTouchListener(new View.OnTouchListener(){


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm. showSoftInput(phoneNumber, InputMethodManager.SHOW_FORCED);
                // Narrows the card's margins while the user types; setMargins takes raw pixels,
                // not dp.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                mlp.setMargins(85, 50, 85, 100);
                cardView.requestLayout();
               showSoftKeyboard(phoneNumber);
                // Returning true consumes the touch, so the field gets no default touch handling;
                // showSoftKeyboard requests focus and opens the keyboard instead.
                return true;
            }
        });

        // beforeTextChanged and onTextChanged both set margins of 80 at the sides, against the 85
        // set on touch, on every edit.
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm. showSoftInput(phoneNumber, InputMethodManager.SHOW_FORCED);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                mlp.setMargins(80, 50, 80, 100);
                cardView.requestLayout();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm. showSoftInput(phoneNumber, InputMethodManager.SHOW_FORCED);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                mlp.setMargins(80, 50, 80, 100);
                cardView.requestLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ten characters is the same threshold the click check uses; reaching it hides the
                // keyboard and marks the button as ready.
                if(phoneNumber.getText().toString().length()>=10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                    goNowCard.setBackgroundResource(R.drawable.buttonbackground);
                }else
                {
                    goNowCard.setBackgroundResource(R.drawable.buttonbackgroundblur);

                }
            }
        });

        goNowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phNumber=phoneNumber.getText().toString();
                // Checks run in order: fewer than 10 characters, then a leading '0', then a
                // leading '+'; only a number passing all three reaches requestOtp. For example,
                // "09876543210" passes the length check but stops at the '0' rule.
                if(phNumber.length()<10){

                    Toast.makeText(LoginActivity.this," Enter Valid Mobile Number",Toast.LENGTH_SHORT).show();
                }
                else if(phNumber.startsWith("0")){

                    Toast.makeText(LoginActivity.this,"Remove '0' as first digit & enter your 10 digit mobile number ",Toast.LENGTH_SHORT).show();

                }else if(phNumber.startsWith("+")){

                    Toast.makeText(LoginActivity.this,"Remove '+' as first digit & enter your 10 digit mobile number ",Toast.LENGTH_SHORT).show();

                }
                else {
                    requestOtp();
                }
            }
        });

        // Any failure reading the Wi-Fi info is printed and leaves macAddress null, which the
        // check below then replaces.
        try {
            WifiManager wifiMan = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            macAddress = wifiInf.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty is true for null and for "", so either case ends with the fixed
        // fallback value.
        if(TextUtils.isEmpty(macAddress)){
            macAddress ="00000000";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled. The explaining dialog appears only when a result was
        // denied and the system still allows a rationale for fine location; its OK button asks
        // again with the same code, and Cancel closes it.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                final boolean accessLocationGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                final boolean readPhoneStateGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!accessLocationGranted || !readPhoneStateGranted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.CAMERA}, 200);
                                    }
                                }
                            };

                            new AlertDialog.Builder(LoginActivity.this)
                                    .setMessage("You need to allow access to both the permissions")
                                    .setPositiveButton("OK", okListener)
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();

                            return;
                        }
                    }
                }
            }
        }
    }

    public final void startSmsRetrieval() {
        try {
            // A new receiver is made on each call and registered for the SMS_RETRIEVED broadcast
            // before the retriever starts, so it is already listening when the retriever starts.
            smsReceiver = new SMSReceiver();
            smsReceiver.setListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, intentFilter);
            // Builds and submits the SMS retriever start call
            Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
            // Both task listeners are empty; what the retrieval produces reaches this activity
            // through the SmsListener callbacks instead.
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }
            });
            OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            };
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmsReceived(String messageText) {
        // The OTP digits sit at a fixed offset in the retrieved SMS text
        String message = messageText.substring(35, 41);
        // If the text is shorter than 41 characters, the substring call above throws before this
        // point. otpView is null until the first OTP dialog is built.
        if (otpView != null) {
            otpView.setText(message);
        }
        // Unregistering and clearing the field here keeps onDestroy from unregistering the same
        // receiver a second time.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    public void onSmsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeout() {
        Toast.makeText(this, "OTP Time out", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null)
            unregisterReceiver(smsReceiver);
    }

    public final void showProgress() {
        // Dismissing before replacing keeps the field pointing at the only spinner this method
        // left on screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        KProgressHUD dialog = new KProgressHUD(this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.colorAccent));
        dialog.setAnimationSpeed(1);
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Static form that takes the activity explicitly; the anonymous listeners pass
     * LoginActivity.this. It does nothing when no spinner was ever shown.
     */
    public static void dismissProgress(LoginActivity loginActivity) {
        if (loginActivity.progressDialog != null)
            loginActivity.progressDialog.dismiss();
    }





    /**
     * Shows a message that can be closed only with OK, since cancelling by back or by an outside
     * touch is turned off. If the message contains "update", OK also opens the app's store page,
     * and a failure to start that is printed.
     */
    public final void showMessageDialog(final String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(message) && message.contains("update")) {
                        try {
                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.quaretix.quiz"));
                            startActivity(viewIntent);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts mobile, app hash, MAC address and app version 33 to the registration endpoint behind a
     * spinner. The reply must be JSON with message and status; any exception while handling it is
     * caught and ignored, after which the spinner is still dismissed.
     */
    public void requestOtp() {
        showProgress();
         VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("registration"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respMessage = jsonObject.getString("message");
                            String statusCode = jsonObject.getString("status");
                            // Status is read with getString, so a numeric 200 and the string "200"
                            // in the JSON both match here.
                            if ("200".equalsIgnoreCase(statusCode)) {
                                Toast.makeText(LoginActivity.this, respMessage, Toast.LENGTH_LONG).show();

                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // getString throws when the key is missing, which leaves the try
                                // before the dialog is built.
                                userId = "" + jsonObject.getString("id");

                                String profileStatus = "" + jsonObject.getString("Profile_status");
                                String userStatus = "" + jsonObject.get("User_status");
                                // Profile and user status are stored as soon as registration
                                // succeeds, before any code is verified.
                                SharedPreferences prefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("Profile_status", profileStatus);
                                editor.putString("User_status", userStatus);
                                editor.commit();
                                editor.apply();

                                // An earlier OTP dialog is dismissed, so repeated taps on go-now
                                // leave only the newest one, whose views then replace the fields.
                                if (otpDialog != null) {
                                    otpDialog.dismiss();
                                }

                                // Uses the verify-OTP layout with a transparent window, so only
                                // the layout's own background shows, and an outside touch cannot
                                // close it.
                                otpDialog = new Dialog(LoginActivity.this);
                                otpDialog.setContentView(R.layout.activity_verify_otp);
                                if (otpDialog.getWindow() != null)
                                    otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                otpDialog.setCanceledOnTouchOutside(false);
                                otpView = otpDialog.findViewById(R.id.otp_view);
                                verifyButton = otpDialog.findViewById(R.id.verify);

                                resendText=otpDialog.findViewById(R.id.linear_resend);
                                progressBar=otpDialog.findViewById(R.id.dot_progress_bar);
                                progressBar.setVisibility(View.GONE);
                                DotProgressBar dotProgressBar = new DotProgressBar(LoginActivity.this);
                                dotProgressBar.setDotAmount(3);
                                dotProgressBar.setStartColor(Color.BLACK);
                                dotProgressBar.setAnimationDirection(-1);
                                dotProgressBar.reinitialize();

                                // The resend link starts unclickable with a count of 10; one
                                // second later resendTimer takes over the 10-second countdown and
                                // makes the link clickable when it ends.
                                resendText.setClickable(false);
                                resendText.setText(getString(R.string.resend_otp)+" (" + 10 + ")");
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        resendText.setClickable(false);
                                        resendTimer.start();
                                    }
                                }, 1000);

                                resendText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each resend tap starts an 11-second countdown and asks
                                        // for a new code at once. TimeUnit truncates, so a tick at
                                        // 10998 ms shows 10.
                                        CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                String seconds = String.format("%d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                                                if (resendText != null)
                                                    resendText.setText(getString(R.string.resend_otp)+"(" + seconds + ")");
                                            }

                                            @Override
                                            public void onFinish() {
                                                if (resendText != null)
                                                    resendText.setText(getString(R.string.resend_otp));
                                                // Unlike resendTimer, this also re-enables the link,
                                                // undoing the setEnabled(false) that resendOtp
                                                // applies.
                                                resendText.setTextColor(getResources().getColor(R.color.black));
                                                resendText.setClickable(true);
                                                resendText.setEnabled(true);
                                            }
                                        };
                                        countDownTimer.start();

                                        resendOtp();

                                    }
                                });
                                // Filling every digit verifies at once, without the verify button.
                                otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                                    @Override
                                    public void onOtpCompleted(String otp) {
                                        verifyOtp(otp, userId);
                                    }
                                });
                                try{
                                    otpDialog.show();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Retrieval starts only after the dialog and otpView exist, so
                                // onSmsReceived has a view to fill.
                                startSmsRetrieval();
                                verifyButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Six characters is the expected code length; shorter
                                        // input only shows a toast. The dialog is dismissed after
                                        // verifying, and verifyOtp shows it again on failure.
                                        if(otpView.length()==6) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(otpView.getWindowToken(), 0);
                                            verifyOtp(otpView.getText().toString(), userId);
                                            if (otpDialog != null)
                                                otpDialog.dismiss();
                                        }else {
                                            Toast.makeText(LoginActivity.this," Enter Valid OTP ",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                dismissProgress(LoginActivity.this);
                                showMessageDialog(respMessage);
                            }
                        } catch (Exception e) {
                        }
                        // Runs after every path through the try, including the success path that
                        // already dismissed the spinner, so the spinner is gone once any reply is
                        // handled.
                        dismissProgress(LoginActivity.this);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress(LoginActivity.this);
                Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }


        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber.getText().toString());
                // Sends the first of the app hashes; an empty list would make get(0) throw.
                params.put("otp_id", signatureHelper.getAppHashes().get(0));
                params.put("mac_address", macAddress);
                params.put("app_version", String.valueOf(33));
                return params;
            }

        });
    }

    /**
     * Swaps the verify button for the dot progress bar and posts userId, the code, MAC address and
     * device token. On status "200" it logs out the PrefsCache session, stores the first
     * user_details entry as the new profile in PrefsCache and UserSession, and routes by profile
     * status. On any other status, or on a network error, it restores the button, shows the dialog
     * again and shows a message.
     */
    public void verifyOtp(final String otp, final String userId) {

        verifyButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
         VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("verifyOTP"),
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            progressBar.setVisibility(View.GONE);
                            if ("200".equalsIgnoreCase(status)) {
                                PrefsCache.getInstance().logout();
                                Gson gson = new Gson();
                                // Only the first element of the user_details array is read; Gson
                                // maps its keys onto Profile.
                                Profile profile = gson.fromJson(String.valueOf(jsonObject.getJSONArray("user_details").getJSONObject(0)), Profile.class);
                                PrefsCache.getInstance().putString("user_details", gson.toJson(profile));
                                PrefsCache.getInstance().putString("user_id", profile.getUser_id());
                                UserSession.profile = profile;
                                if (otpDialog != null) {
                                    otpDialog.dismiss();
                                }
                                // Profile status "1" opens DashBoard and "2" opens SignupActivity
                                // with the user id; any other value returns without finishing,
                                // leaving the login screen open with the dialog dismissed.
                                if (status.equals("200")) {

                                    if (profile.getProfile_status().equals("1")) {
                                        Intent intent = new Intent(LoginActivity.this, DashBoard.class);

                                        startActivity(intent);
                                    } else if (profile.getProfile_status().equals("2")) {
                                        Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                                        intent.putExtra("user_id", profile.getUser_id());

                                        startActivity(intent);
                                    } else {
                                        return;
                                    }
                                    // Finishing only after one of the two navigations means back
                                    // does not return to this screen.
                                    finish();
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                verifyButton.setVisibility(View.VISIBLE);
                                if (otpDialog != null) otpDialog.show();
                                Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A parse error here is only printed; the progress bar and button keep
                            // whatever state they had when it was thrown.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
                if (otpDialog != null) otpDialog.show();
                Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", userId);
                params.put("otp", otp);
                params.put("mac_address", macAddress);
                // Objects.toString turns a missing device token into an empty string, so this
                // entry is never null.
                params.put("device_id", Objects.toString(PrefsCache.getInstance().getString("device_token"), ""));
                return params;
            }

        });
    }
       /**
        * This timer is started only from the delayed runnable in requestOtp. millisUntilFinished / 1000 truncates,
        * so a tick at 9990 ms shows 9.
        */
       public CountDownTimer resendTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            if (resendText != null)
                resendText.setText(getString(R.string.resend_otp)+" (" + seconds + ")");
        }

        // Makes the link clickable but does not call setEnabled; after a resend, it is the
        // 11-second countdown's onFinish that enables it again.
        @Override
        public void onFinish() {
            if (resendText != null)
                resendText.setText(getString(R.string.resend_otp));
            resendText.setTextColor(getResources().getColor(R.color.black));
            resendText.setClickable(true);
        }
    };

    /**
     * Posts only mobile and app hash to the registration endpoint again, dims and disables the
     * link, and parses the reply without acting on it; the spinner is dismissed on both reply and
     * error.
     */
    public void resendOtp() {
        showProgress();
        resendText.setAlpha(0.5f);
        resendText.setEnabled(false);
         VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("registration"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress(LoginActivity.this);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress(LoginActivity.this);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber.getText().toString());
                params.put("otp_id", signatureHelper.getAppHashes().get(0));
                return params;
            }

        });
    }
    /**
     * The keyboard is requested only when the view actually takes focus; SHOW_IMPLICIT marks it as
     * an implicit rather than a forced request.
     */
    public void showSoftKeyboard(View view) {
        if(view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
