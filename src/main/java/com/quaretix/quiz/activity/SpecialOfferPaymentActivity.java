/*
 * Lets the user pick special offers from three tabbed lists and pay for them, either wholly from
 * the wallet or through the Checkout payment sheet. onCreate builds the tabs and buttons, then
 * sends two POST requests: one sums the non-bonus wallet amounts into walletBalance, the other
 * fills the three offer lists from game_data. The adapter reports taps through onIndexChanged,
 * which toggles the tapped offer in selectedOffers and has updatePayableAmount recompute
 * totalAmount, payableAmount and the button label. The Next button calls submitPayment with
 * "Wallet" when the wallet covers the total, otherwise startPayment, whose success callback calls
 * submitPayment with the payment id; submitPayment posts the selection and opens the success
 * screen.
 */
package com.quaretix.quiz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.res.session.UserSession;
import app.util.Helpers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.activity.handlers.SpecialOfferTypeToken;
import app.quiz.adapter.SpecialOfferAdapter;
import app.quiz.adapter.VolleySingleton;
import app.storage.IndexListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.google.android.material.tabs.TabLayout;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialOfferPaymentActivity extends AppCompatActivity implements PaymentResultListener, IndexListener {
    private static final String TAG = "TAG";
    public KProgressHUD progressDialog;
    public TabLayout tabLayout;
    public RecyclerView offersList;
    public TextView nextButton, descriptionText;
    public SpecialOfferAdapter adapter;

    public CheckBox walletCheckBox;

    /**
     * With the two-digit minimum set in updatePayableAmount, amounts always show two decimals,
     * e.g. 150.5 is shown as 150.50.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Points at one of the three tab lists rather than a copy; onIndexChanged resolves adapter
     * positions against it.
     */
    public ArrayList<SpecialOfferModel> currentOffers = new ArrayList<>();
    /**
     * Kept in tap order; submitPayment takes game_type_id from the first entry and joins every
     * entry's week number.
     */
    public ArrayList<SpecialOfferModel> selectedOffers = new ArrayList<>();
    /**
     * walletBalance is the non-bonus wallet sum, totalAmount the price of the selection before the
     * wallet, payableAmount what remains after the wallet deduction.
     */
    public float walletBalance = 0, payableAmount = 0, totalAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_offer_payment);

        offersList = findViewById(R.id.specialOffersList);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.abcd)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tf)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.combo)));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by comparing its text with the same string resources used
                // when the tabs were added; any text that is neither of the first two falls
                // through to the combo list.
                currentOffers = tab.getText().equals(getString(R.string.abcd)) ? abcdOffers : tab.getText().equals(getString(R.string.tf)) ? tfOffers : comboOffers;

                // Every tab switch drops the selection, so selectedOffers only holds offers from
                // the list now shown.
                selectedOffers.clear();
                nextButton.setText(getString(R.string.next));
                // A fresh adapter is built for the new list, with this activity as its index
                // listener.
                adapter = new SpecialOfferAdapter(currentOffers, SpecialOfferPaymentActivity.this);
                offersList.setAdapter(adapter);
                // refresh the list
                adapter.notifyDataSetChanged();
            }
        });

        descriptionText = findViewById(R.id.description);
        nextButton = findViewById(R.id.btn_next);

        walletCheckBox = findViewById(R.id.user_wallet_balance);
        // Hidden until fetchWalletBalance finds a positive balance.
        walletCheckBox.setChecked(false);
        walletCheckBox.setVisibility(View.INVISIBLE);
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePayableAmount();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a total of 100, a wallet of 120 and the box checked, the order is submitted
                // as "Wallet" with no payment sheet; with a wallet of 40 the sheet opens for the
                // remaining 60.
                if (selectedOffers.isEmpty())
                    Toast.makeText(SpecialOfferPaymentActivity.this, getString(R.string.pls_select_any_option), Toast.LENGTH_SHORT).show();
                else if (walletCheckBox.isChecked() && totalAmount <= walletBalance)
                    submitPayment("Wallet");
                else
                    startPayment();
            }
        });

        findViewById(R.id.close_gametype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two requests run independently, so either response may arrive first; the game list
        // is asked for with an empty game_type_id.
        fetchWalletBalance();
        fetchGameList("");
    }

    @Override
    public void onBackPressed() {
        // Back always lands on DashBoard, and finish removes this screen from the stack.
        BackNavigation.onBack();
        startActivity(new Intent(this, DashBoard.class));
        finish();
    }

    public ArrayList<SpecialOfferModel> abcdOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> tfOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> comboOffers = new ArrayList<>();


    /**
     * Sums game_amount of each selected offer into totalAmount, then subtracts the wallet when
     * checked. Example: offers of 50 and 75.5 give 125.5; with a checked wallet of 30 the payable
     * is 95.5 and the label reads "Rs 95.50", while a wallet of 200 gives 0 and the plain Next
     * label.
     */
    public final void updatePayableAmount() {
        payableAmount = 0;
        if (!selectedOffers.isEmpty()) {
            float amount = 0;
            // A game_amount that is not a number makes parseFloat throw a NumberFormatException
            // out of this method.
            for (int i = 0; i < selectedOffers.size(); i++)
                amount += Float.parseFloat(selectedOffers.get(i).getGame_amount());

            // reduction for multiple selections, currently none
            if (selectedOffers.size() > 1)
                amount -= 0;

            // Stored before the wallet deduction, because the Next button compares this figure
            // with the wallet and submitPayment sends it as amount.
            totalAmount = amount;

            if (walletCheckBox.isChecked())
                amount -= Math.min(amount, walletBalance);

            payableAmount = amount;
            if (payableAmount <= 0)
                nextButton.setText(getString(R.string.next));
            else {
                decimalFormat.setMinimumFractionDigits(2);
                nextButton.setText(getString(R.string.pay) + " Rs " + decimalFormat.format(payableAmount));
            }
        } else
            nextButton.setText(getString(R.string.next));
    }

    /**
     * Any earlier HUD is dismissed first, so progressDialog tracks only the one on screen.
     */
    public final void showProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * POSTs user_id to wallet_money (method 1 is POST in Volley) and adds up the amounts array.
     * Entries lacking type or value are skipped and "bonus" entries are left out, e.g. 100 plus
     * bonus 50 plus 20.5 gives 120.5. A parse failure resets the balance to 0; a network error
     * changes nothing, so the checkbox stays hidden.
     */
    public void fetchWalletBalance() {
        RequestQueue requestQueue = VolleySingleton.getInstance(SpecialOfferPaymentActivity.this).requestQueue;
        StringRequest stringRequest = new StringRequest(1, UserSession.getUrl("wallet_money"), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String response = (String) result;
                UserSession.log("onResponse: ", response);
                float availableAmount = 0;
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when status is absent, which sends control to the catch and
                    // resets the balance.
                    String gameStatus = object.getString("status");
                    JSONArray walletAmounts = object.getJSONArray("amounts");
                    for (int i = 0; i < walletAmounts.length(); i++) {
                        JSONObject jsonObject = walletAmounts.getJSONObject(i);
                        if (jsonObject.has("type") && jsonObject.has("value")) {
                            if (!jsonObject.getString("type").equalsIgnoreCase("bonus"))
                                availableAmount = availableAmount + Float.parseFloat(jsonObject.getString("value"));
                        }
                    }

                    walletBalance = availableAmount;

                    if (walletBalance > 0) {
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletCheckBox.setText(getString(R.string.use_wallet_balance) + " : Rs." + walletBalance);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    walletBalance = 0;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Helpers.putUserId(params, "user_id");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The amount goes to Checkout in minor units as a float string, e.g. a payable of 95.5 becomes
     * "9550.0"; the result comes back through onPaymentSuccess or onPaymentError, since this
     * activity is the PaymentResultListener.
     */
    public void startPayment() {

        String amount = String.valueOf((payableAmount * 100));

        final Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Quiz");
            options.put("description", "");
            options.put("image", "https://trivora.example/website/img/logo.png");
            options.put("currency", "INR");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            // Email and mobile come from the session profile so the sheet opens pre-filled.
            preFill.put("email", UserSession.getProfile().getEmail());
            preFill.put("contact", UserSession.getProfile().getMobile());

            options.put("prefill", preFill);

            checkout.open(this, options);
            checkout.setFullScreenDisable(true);
        } catch (Exception e) {
            // Any failure while building options or opening the sheet ends here, with the message
            // shown as a toast.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorPayId) {
        // The id returned by Checkout is sent to the server as raz_id.
        submitPayment(razorPayId);
    }

    @Override
    public void onPaymentError(int i, String response) {
        // The selection is kept, so the user can press the button again to retry.
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIndexChanged(int index) {
        // Tapping a selected offer removes it and tapping an unselected one adds it; contains and
        // remove rely on SpecialOfferModel equality.
        if (selectedOffers.contains(currentOffers.get(index)))
            selectedOffers.remove(currentOffers.get(index));
        else
            selectedOffers.add(currentOffers.get(index));

        updatePayableAmount();
    }

    /**
     * POSTs user_id and game_type_id to game_list_offer. When status is "200", game_data is
     * expected to hold three arrays in tab order, which become the three offer lists; the first
     * list is shown and a description, if present, is displayed. The HUD is dismissed after the
     * success path or a parse failure.
     */
    public void fetchGameList(String gameTypeId) {
        showProgress();
        RequestQueue requestQueue = VolleySingleton.getInstance(SpecialOfferPaymentActivity.this).requestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("game_list_offer"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("trivora", "onResponse: " + response);
                currentOffers.clear();
                try {
                    // parse the whole response as a single JSON document
                    JsonElement jsonElement = JsonParser.parseString(response);
                    JsonObject gameResponse = (JsonObject) jsonElement;
                    String gameStatus = gameResponse.get("status").getAsString();
                    if ("200".equalsIgnoreCase(gameStatus)) {
                        JsonArray gamesArray = (JsonArray) gameResponse.get("game_data");

                        // an empty game list is answered with the description dialog below
                        if (gamesArray.size() != 0) {
                            // Gson builds each list using the Type obtained from
                            // SpecialOfferTypeToken.
                            Type type = new SpecialOfferTypeToken(this).getType();
                            // Indexes 0, 1 and 2 feed the three tabs in the order they were added;
                            // with fewer than three arrays get throws and control reaches the
                            // catch.
                            abcdOffers = new Gson().fromJson(gamesArray.get(0).getAsJsonArray(), type);
                            tfOffers = new Gson().fromJson(gamesArray.get(1).getAsJsonArray(), type);
                            comboOffers = new Gson().fromJson(gamesArray.get(2).getAsJsonArray(), type);

                            currentOffers = abcdOffers;
                            adapter = new SpecialOfferAdapter(currentOffers, SpecialOfferPaymentActivity.this);
                            offersList.setAdapter(adapter);
                        }

                        if (gameResponse.has("description")) {
                            String description = gameResponse.get("description").getAsString();
                            // With no games the description becomes a dialog whose claim button
                            // leaves the screen; otherwise a non-empty description is shown as
                            // HTML above the list.
                            if (gamesArray.size() == 0) {
                                showMessageDialog(description);
                            } else if (!TextUtils.isEmpty(description)) {
                                descriptionText.setText(Html.fromHtml(description));
                            }
                        }
                    }

                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Helpers.putUserId(params, "user_id");
                params.put("game_type_id", gameTypeId);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // The claim button only closes this activity; cancel just closes the dialog, and outside
        // taps are ignored.
        builder.setPositiveButton(getString(R.string.claim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SpecialOfferPaymentActivity.this.finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * razorPayId is either the Checkout payment id or "Wallet". On status "200" the success screen
     * opens with totalAmount; any other status, parse failure or network error shows a toast
     * instead.
     */
    public final void submitPayment(String razorPayId) {
        showProgress();
        RequestQueue requestQueue = VolleySingleton.getInstance(SpecialOfferPaymentActivity.this).requestQueue;
        StringRequest stringRequest = new StringRequest(1, UserSession.getUrl("payment_offer"), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String response = (String) result;
                try {
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if ("200".equalsIgnoreCase(status)) {
                        // getString throws when data is absent, so a "200" reply without data ends
                        // in the error toast.
                        object.getString("data");

                        Intent intent = new Intent(SpecialOfferPaymentActivity.this, PaymentSuccessfull.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("TOTAL_AMOUNT_TO_BE_PAY", String.valueOf(totalAmount));
                        intent.putExtra("navigation", "dashboard");
                        startActivity(intent);
                    } else {
                        Toast.makeText(SpecialOfferPaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SpecialOfferPaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Reached after success, failure status and parse errors alike, so the HUD is
                // always removed.
                hideProgressOf(SpecialOfferPaymentActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SpecialOfferPaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                hideProgressOf(SpecialOfferPaymentActivity.this);
            }

        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Helpers.putUserId(params, "user_id");
                // selectedOffers is not empty here, because the Next button checks that before
                // either payment path.
                params.put("game_type_id", selectedOffers.get(0).getGame_type_id());
                String games = "";
                for (SpecialOfferModel specialOfferModel : selectedOffers)
                    games += "," + specialOfferModel.getWeek_number();
                params.put("week_number", games.substring(1));
                params.put("amount", String.valueOf(totalAmount));
                params.put("status", "1");
                // The wallet share is the smaller of total and balance, matching the deduction in
                // updatePayableAmount; paid_amount is the rest.
                params.put("wallet_amount", walletCheckBox.isChecked() ? String.valueOf(Math.min(totalAmount, walletBalance)) : "0");
                params.put("paid_amount", String.valueOf(payableAmount));
                params.put("raz_id", razorPayId);
                Log.d(TAG, "getParams: " + params);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Static form of dismissProgress, used from the submitPayment callbacks.
     */
    public static void hideProgressOf(SpecialOfferPaymentActivity activity) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }
}
