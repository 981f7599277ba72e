/*
 * Shows a user's wallet balance and saved bank accounts, and sends a withdrawal request for an
 * amount the user enters. onCreate binds the views and loads the wallet, and onStart reloads the
 * bank accounts each time the screen becomes visible. Both loads POST the user id through the
 * shared Volley queue and fill the views in their response callbacks. The withdraw button checks
 * the entered amount against the winnings and total those callbacks displayed, then checks the
 * payout method in withdrawType and, for bank payouts, the adapter's selected row, before
 * redeemMoney posts the request. Delete callbacks from the list remove an account and reload the
 * list, and every request shares one progress dialog field.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import com.kaopiz.kprogresshud.KProgressHUD;
import app.quiz.adapter.RedeemAdapter;
import app.storage.IndexListener;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.RedoomModel;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawAmountActivity extends AppCompatActivity implements IndexListener {
    public EditText amountInput;
    /**
     * bonusUrl stays empty until a wallet response carries bonus_url, and the bonus field opens a
     * page only once it is set.
     */
    public String userId, bonusUrl = "";
    /**
     * Withdrawal limits read by the withdraw button: at least minAmount, a whole multiple of
     * amountMultiple, and no more than maxAmount, which onCreate raises to 350 for the general
     * player type.
     */
    public int minAmount = 25, maxAmount = 50, amountMultiple = 25;
    public TextView withdrawAmountView;
    public RadioGroup paymentGroup;
    public TextView phonepeNumberView, gpayNumberView, paytmNumberView;
    public LinearLayout bankAccountDetails;
    /**
     * Rebuilt on each successful bank-details load. The delete and redeem requests look up
     * bank_details_id here by list position, so this list must still match the rows the adapter
     * shows.
     */
    public ArrayList<RedoomModel> bankDetails;
    /**
     * With the two-digit minimum set in onCreate, 150 formats as "150.00" and 12.5 as "12.50".
     */
    public DecimalFormat amountFormat = new DecimalFormat("#.##");
    public ImageView backButton;
    public RecyclerView recyclerView;
    public TextView totalAmountView, totalPointsView, addBankDetailsView;
    public EditText addedAmountInput, winningsInput, bonusInput, loyaltyBonusInput;
    public RedeemAdapter bankDetailsAdapter;
    public LinearLayoutManager layoutManager;
    public KProgressHUD progressDialog;
    /**
     * Time of the last withdraw tap that got past the two-second guard, in milliseconds since the
     * epoch.
     */
    public long lastClickTime = 0;
    /**
     * Empty until a payment radio button is picked, then one of account, gpay, paytm or phonepe.
     * It is sent as withdraw_type and checked before redeeming.
     */
    public String withdrawType = "";

    /**
     * Builds a new dialog on every call. Any earlier instance goes through dismiss() first, the same
     * call dismissProgressDialog makes.
     */
    public final void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Because the old dialog is dismissed first, a request started while another is open, such
        // as the reload after a delete, leaves only one dialog on screen.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
    }

    /**
     * Static, so the anonymous Volley callbacks pass the activity in explicitly. It does nothing
     * before the first dialog exists.
     */
    public static void dismissProgressDialog(WithdrawAmountActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    public void loadBankDetails() {
        // The list view and its layout manager are looked up again on every call, which happens on
        // each onStart and after each delete.
        recyclerView = findViewById(R.id.redoom_points_here);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        showProgressDialog();
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("user_bank_details"), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    // A status of "400" means no accounts are saved, so the list hides and the
                    // add-account link shows. Any other status is read as a data array.
                    if (response.getString("status").equals("400")) {
                        recyclerView.setVisibility(View.GONE);
                        addBankDetailsView.setVisibility(View.VISIBLE);
                    } else {
                        amountInput.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        withdrawAmountView.setVisibility(View.VISIBLE);
                        addBankDetailsView.setVisibility(View.GONE);

                        String data = response.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        bankDetails = new ArrayList<>();
                        // Each array element becomes one RedoomModel. getString throws on a
                        // missing field, which jumps to the catch below and skips setting the
                        // adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject account = jsonArray.optJSONObject(i);

                            String bank_details_id = "" + account.getString("bank_details_id");
                            String user_id = "" + account.getString("user_id");
                            String bank_holder_name = "" + account.getString("bank_holder_name");
                            String account_number = "" + account.getString("account_number");
                            String bank_name = "" + account.getString("bank_name");
                            String ifsc_code = "" + account.getString("ifsc_code");
                            String branch = "" + account.getString("branch");
                            String status = "" + account.getString("status");

                            bankDetails.add(new RedoomModel(bank_details_id, user_id, bank_holder_name, account_number, bank_name, ifsc_code, branch, status));
                            // The adapter is recreated for each element but wraps the same list
                            // object, so after the loop it holds every account. With an empty
                            // array the loop never runs and the adapter keeps its previous value.
                            bankDetailsAdapter = new RedeemAdapter(WithdrawAmountActivity.this, bankDetails);

                        }

                        recyclerView.setAdapter(bankDetailsAdapter);

                        // An empty data array still shows the add-account link instead of an empty
                        // list.
                        if (bankDetails != null && bankDetails.isEmpty()) {
                            addBankDetailsView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            addBankDetailsView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    dismissProgressDialog(WithdrawAmountActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog(WithdrawAmountActivity.this);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(WithdrawAmountActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(WithdrawAmountActivity.this);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                return map;
            }
        });
    }

    public void loadWalletMoney() {
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("wallet_money"), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    // A type that never appears in amounts leaves its part of the total at zero.
                    double addedAmt = 0, winnings = 0, bonus = 0, loyalty = 0;
                    JSONObject response = new JSONObject(body);
                    String status = "" + response.getString("status");
                    String data = "" + response.getString("data");
                    if (response.has("bonus_url")) {
                        bonusUrl = response.getString("bonus_url");
                    }

                    // The inner try keeps the entries parsed before a bad one, so the total below
                    // still includes them. A later entry of the same type overwrites the earlier
                    // field text and value.
                    try {
                        if (response.has("amounts")) {

                            JSONArray amounts = response.getJSONArray("amounts");
                            for (int i = 0; i < amounts.length(); i++) {
                                JSONObject amountEntry = amounts.getJSONObject(i);

                                // Types match regardless of case, and entries of any other type
                                // are skipped. Example: added amount 50, winnings 100, bonus 10
                                // and no loyalty entry give a total of 160, shown as "160.00".
                                if ("added amount".equalsIgnoreCase(amountEntry.getString("type"))) {
                                    addedAmountInput.setText(amountEntry.getString("value"));
                                    addedAmt = Double.parseDouble(amountEntry.getString("value"));
                                } else if ("winnings".equalsIgnoreCase(amountEntry.getString("type"))) {
                                    winningsInput.setText(amountEntry.getString("value"));
                                    winnings = Double.parseDouble(amountEntry.getString("value"));
                                } else if ("bonus".equalsIgnoreCase(amountEntry.getString("type"))) {
                                    bonusInput.setText(amountEntry.getString("value"));
                                    bonus = Double.parseDouble(amountEntry.getString("value"));
                                } else if ("Loyalty".equalsIgnoreCase(amountEntry.getString("type"))) {
                                    loyaltyBonusInput.setText(amountEntry.getString("value"));
                                    loyalty = Double.parseDouble(amountEntry.getString("value"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    double total = addedAmt + winnings + bonus + loyalty;
                    totalAmountView.setText(getString(R.string.total_amount) + " : Rs." + amountFormat.format(total));
                    // The withdraw check reads this text back as a number (totalAmount), so it must
                    // stay a bare number with no prefix.
                    totalPointsView.setText(amountFormat.format(total));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                return map;
            }
        });
    }

    public void redeemMoney() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        showProgressDialog();
        requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("redeem_money"), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    String data = response.getString("data");

                    // Only status "200" counts as success: the balances reload to show the new
                    // figures and the amount field clears. In both cases the server's data text is
                    // shown as a toast.
                    if ("200".equals(response.getString("status"))) {
                        Toast.makeText(WithdrawAmountActivity.this, data, Toast.LENGTH_LONG).show();
                        loadWalletMoney();
                        amountInput.setText("");
                    } else {
                        Toast.makeText(WithdrawAmountActivity.this, data, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the dialog closes on success, on a non-200 status and on
                // a malformed body alike.
                dismissProgressDialog(WithdrawAmountActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(WithdrawAmountActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(WithdrawAmountActivity.this);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // This is read when Volley builds the body, so the amount sent is the field's text
                // at that moment. For bank payouts the account comes from the adapter row the
                // click handler required to be selected. For other types bank_details_id is sent
                // empty.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("amount", amountInput.getText().toString());
                map.put("withdraw_type", withdrawType);

                String bankDetailsId = "";
                if (withdrawType.equalsIgnoreCase("account")) {
                    bankDetailsId = bankDetails.get(bankDetailsAdapter.selectedPosition).getBank_details_id();
                }
                map.put("bank_details_id", bankDetailsId);
                return map;
            }
        });
    }

    @Override
    public void onIndexChanged(int index) {
        deleteBankDetails(index);
    }

    /**
     * The position is turned into a bank_details_id only when the body is built, using the
     * bankDetails list at that time.
     */
    public void deleteBankDetails(final int position) {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        showProgressDialog();
        requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("delete_bank_details"), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Log.d("TAG", "onResponse: " + body);
                try {
                    JSONObject response = new JSONObject(body);
                    String data = response.getString("data");

                    // The reply's status is not checked: any parseable body triggers a reload,
                    // whose showProgressDialog dismisses the dialog opened for this delete.
                    loadBankDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog(WithdrawAmountActivity.this);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("bank_details_id", bankDetails.get(position).getBank_details_id());
                return map;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_amount);

        // Set before any wallet response can format a total.
        amountFormat.setMinimumFractionDigits(2);

        backButton = findViewById(R.id.button_back);
        totalPointsView = findViewById(R.id.total_points_data);
        addBankDetailsView = findViewById(R.id.add_count_details);

        withdrawAmountView = findViewById(R.id.with_draw_amount);
        totalAmountView = findViewById(R.id.total_amount);

        bonusInput = findViewById(R.id.bonus);

        // Opens the bonus page only after a wallet response has supplied bonusUrl, so taps before
        // that do nothing.
        bonusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bonusUrl)) {
                    Intent intent = new Intent(WithdrawAmountActivity.this, WebViewActivity.class);
                    intent.putExtra("url", bonusUrl);
                    startActivity(intent);
                }
            }
        });

        winningsInput = findViewById(R.id.winnings);
        addedAmountInput = findViewById(R.id.added_amount);

        loyaltyBonusInput = findViewById(R.id.loyaltybonus);
        loyaltyBonusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawAmountActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://service.example//assets/dist/loyal_terms.html");
                startActivity(intent);
            }
        });

        paymentGroup = findViewById(R.id.radiogroup);
        bankAccountDetails = findViewById(R.id.bankaccountDetails);
        phonepeNumberView = findViewById(R.id.phonepeNumber);
        gpayNumberView = findViewById(R.id.gpayNumber);
        paytmNumberView = findViewById(R.id.paytmNumber);

        // The profile's mobile number is shown for all three wallet options, so gpay, paytm and
        // phonepe payouts display the same number.
        paytmNumberView.setText(UserSession.getProfile().getMobile());
        gpayNumberView.setText(UserSession.getProfile().getMobile());
        phonepeNumberView.setText(UserSession.getProfile().getMobile());

        // Each change first hides all four detail views, then shows only the one for the checked
        // button and records its withdrawType.
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                bankAccountDetails.setVisibility(View.GONE);
                phonepeNumberView.setVisibility(View.GONE);
                gpayNumberView.setVisibility(View.GONE);
                paytmNumberView.setVisibility(View.GONE);

                if (checkedId == R.id.bankaccount) {
                    withdrawType = "account";
                    bankAccountDetails.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.gpay) {
                    withdrawType = "gpay";
                    gpayNumberView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.paytm) {
                    withdrawType = "paytm";
                    paytmNumberView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.phonepe) {
                    withdrawType = "phonepe";
                    phonepeNumberView.setVisibility(View.VISIBLE);
                }
            }
        });

        amountInput = findViewById(R.id.with_draw_amount_value_enterd);

        withdrawAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within two seconds
                if (System.currentTimeMillis() - lastClickTime < 2000)
                    return;

                lastClickTime = System.currentTimeMillis();
                // Starts true, and any failed check clears it. Only a true value reaches the
                // payout-method checks.
                boolean finalPointsValidation = true;
                try {

                    if (amountInput.getText().toString().isEmpty()) {
                        finalPointsValidation = false;
                        amountInput.setError("Enter amount");
                        amountInput.requestFocus();
                    } else {

                        // Non-numeric text throws here and is passed to UserSession.logError below. The same
                        // happens while the winnings field or the total is still empty before the
                        // wallet loads.
                        double enteredAmount = Double.parseDouble(amountInput.getText().toString());
                        double winningsAmount = Double.parseDouble(winningsInput.getText().toString());
                        double totalAmount = Double.parseDouble(totalPointsView.getText().toString());

                        // Worked example with winnings 100, total 150 and a maximum of 350: 75
                        // passes; 30 fails as not a multiple of 25; 120 fails as more than
                        // winnings but within the total; 200 fails as insufficient. With a maximum
                        // of 50, 75 fails the maximum check.
                        if (enteredAmount <= 0) {
                            amountInput.setError("Enter valid amount");
                            amountInput.requestFocus();
                            finalPointsValidation = false;
                        } else if (enteredAmount < minAmount) {
                            amountInput.setError(getString(R.string.min_amount_to_withdraw));
                            amountInput.requestFocus();
                            finalPointsValidation = false;
                        } else if (enteredAmount <= winningsAmount) {
                            // The multiple and maximum checks run only when the amount is within
                            // winnings, and an amount that passes both leaves the flag true.
                            if (enteredAmount % (double) amountMultiple == 0) {
                                if (enteredAmount > maxAmount) {
                                    amountInput.setError(MessageFormat.format(getString(R.string.max_amount_to_withdraw), maxAmount));
                                    amountInput.requestFocus();
                                    finalPointsValidation = false;
                                }
                            } else {
                                amountInput.setError("Please enter amount as multiples of 25");
                                amountInput.requestFocus();
                                finalPointsValidation = false;
                            }
                        } else if (enteredAmount > winningsAmount && enteredAmount <= totalAmount) {
                            amountInput.setError("Only Winnings amount can be withdrawn");
                            amountInput.requestFocus();
                            finalPointsValidation = false;
                        } else {
                            amountInput.setError("Insufficient amount");
                            amountInput.requestFocus();
                            finalPointsValidation = false;
                        }
                    }
                    if (finalPointsValidation) {
                        // The payout checks run in order. A method must be picked, and bank
                        // payouts also need an adapter with a selected row, because redeemMoney
                        // reads bankDetailsAdapter.selectedPosition.
                        if (TextUtils.isEmpty(withdrawType)) {
                            Toast.makeText(WithdrawAmountActivity.this, getString(R.string.pls_select_any_option), Toast.LENGTH_SHORT).show();
                        } else if (withdrawType.equalsIgnoreCase("account") && (bankDetailsAdapter == null || bankDetailsAdapter.selectedPosition == -1)) {
                            Toast.makeText(WithdrawAmountActivity.this, "Please choose Bank account", Toast.LENGTH_SHORT).show();
                        } else {
                            redeemMoney();
                        }
                    }
                } catch (Exception ex) {
                    // Any exception thrown during validation, such as from parsing, is logged and
                    // no request is sent.
                    UserSession.logError(ex);
                }
            }
        });

        // maxAmount is read only when the button is tapped, so raising it here, after the listener
        // is set, still applies to every tap.
        if ("general".equalsIgnoreCase(UserSession.getProfile().getPlayer_type())) {
            maxAmount = 350;
        }
        addBankDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawAmountActivity.this, AddBankDetailsActivity.class);
                startActivity(intent);
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // userId must be set before loadWalletMoney here and before the bank-details load in
        // onStart, since both requests send it.
        userId = UserSession.getProfile().getUser_id();
        loadWalletMoney();
        String name = UserSession.getProfile().getEmail();
        String phoneNumber = UserSession.getProfile().getMobile();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen returns to view, so an account added in AddBankDetailsActivity
        // appears on return.
        loadBankDetails();
    }
}
