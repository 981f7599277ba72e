/*
 * Takes an amount from the launching intent, collects it through either Paytm or Razorpay, then
 * reports the outcome to the caller with setResult and finishes. The Paytm path first posts to
 * "paytm_integration" to get an order id, merchant id and transaction token, then launches either
 * the installed Paytm app or the Paytm SDK payment page; every Paytm callback and the app's
 * activity result lead to checkPaymentStatus, which asks the server for the final status. The
 * Razorpay path opens Checkout directly, and its PaymentResultListener callbacks set the result.
 * The orderId field links the Paytm launch to the later status check, and progressDialog tracks
 * the HUD these steps show and dismiss.
 */
package com.quaretix.quiz.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.paytm.pgsdk.PaytmClientCertificate;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Profile;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements PaymentResultListener, ExternalWalletListener {
    public TextView messageView;
    public DecimalFormat decimalFormat=new DecimalFormat("#.##");

    public KProgressHUD progressDialog;

    public double amount;
    public String mobile;
    public String email;
    public String orderId;
    public String amountText;

    /**
     * Each of these callbacks ignores the SDK's own outcome and calls checkPaymentStatus with the
     * orderId stored by startPaytmPayment, so the final Paytm result comes from the status
     * endpoint.
     */
    public PaytmPaymentTransactionCallback mPaytmPaymentTransactionCallback = new PaytmPaymentTransactionCallback() {

        @Override
        public void networkNotAvailable() {
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        @Override
        public void onBackPressedCancelTransaction() {
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // Transaction cancelled
        @Override
        public void onTransactionCancel(String msg, Bundle bundle) {
            String message = "PaytmPaymentTransactionCallback : onTransactionCancel : " + msg + " " + bundle.toString();
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // Transaction response received
        @Override
        public void onTransactionResponse(Bundle bundle) {
            new StringBuilder("PaytmPaymentTransactionCallback : onTransactionResponse : ").append(bundle.toString()).toString();
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // UI error reported by the payment SDK
        @Override
        public void someUIErrorOccurred(String errorMessage) {
            String message = "PaytmPaymentTransactionCallback: someUIErrorOccurred : " + errorMessage;
            checkPaymentStatus(PaymentActivity.this.orderId);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement);
        // Assumes a profile is in session, since its fields are read without a null check.
        final Profile user = UserSession.getProfile();
        decimalFormat.setMinimumFractionDigits(2);

        String user_id = user.getUser_id();
        email = user.getEmail();
        mobile = user.getMobile();
        amountText = getIntent().getStringExtra("amount");
        // The "amount" extra must be a numeric string, because parseDouble throws on null or
        // non-numeric text; for example "49.5" parses to 49.5, which is then passed through
        // UserSession.round with 2.
        amount = Double.parseDouble(amountText);
        amount = UserSession.round(amount,2);

        TextView textView = findViewById(R.id.amount);
        textView.setText(getString(R.string.payable_amount)+" : Rs. " + amount );

        messageView =findViewById(R.id.msg);
        View proceedButton = findViewById(R.id.proceed_to_pay);
        final RadioGroup paymentOptions = findViewById(R.id.payment_options);


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked radio button picks the gateway: Paytm goes through server order
                // creation, "other" opens Razorpay, and no selection only shows a toast.
                if(paymentOptions.getCheckedRadioButtonId() == R.id.paytm){

                    startPaymentOfType(PaymentActivity.this, "paytm");
                }else if (paymentOptions.getCheckedRadioButtonId() == R.id.other) {
                    openRazorpayCheckout();
                } else{
                    Toast.makeText(PaymentActivity.this, getString(R.string.pls_select_any_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void showProgressDialog(){
        // Any HUD still showing is dismissed before a new one is made, so progressDialog refers to
        // the single HUD this activity has on screen.
        if(progressDialog !=null){
            progressDialog.dismiss();
        }
        KProgressHUD dialog = new KProgressHUD(PaymentActivity.this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        dialog.setAnimationSpeed(2);
        dialog.show();
        progressDialog = dialog;
    }

    public static void dismissProgressDialog(PaymentActivity paymentActivity){
        if(paymentActivity.progressDialog !=null){
            paymentActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Result code 132 carries in "paymentid" whatever text the caller gave: the Razorpay error
        // description, the Paytm order id from checkPaymentStatus, or an empty string from
        // initiatePayment.
        Intent intent = new Intent();
        intent.putExtra("paymentid", s);
        setResult(132,intent);
        finish();
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // Result code 131 carries either the Razorpay payment id or, from checkPaymentStatus, the
        // Paytm order id.
        Intent intent = new Intent();
        intent.putExtra("paymentid", paymentId);
        setResult(131, intent);
        finish();
    }

    @Override
    public void onExternalWalletSelected(String wallet, PaymentData paymentData) {
        String id = wallet + " ";
        // Reached when the user picks the external Paytm wallet registered in
        // openRazorpayCheckout; the flow then switches to the server-created Paytm order path.
        initiatePayment("paytm");
    }

    public static void startPaymentOfType(final PaymentActivity paymentActivity, String gateway){
        paymentActivity.initiatePayment(gateway);
    }

    public final void initiatePayment(final String type){
        showProgressDialog();
        RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;
        // Method 1 is Volley's Request.Method.POST.
        StringRequest formRequest = new StringRequest(1, UserSession.getUrl("paytm_integration"), new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                String response = (String) o;
                try{
                    JsonElement element = JsonParser.parseString(response);
                    JsonObject objectNode = (JsonObject) element;
                    String status = objectNode.get("status").getAsString();
                    // On status "200" the data object must contain orderId, mid and txnToken; a
                    // missing field throws into the catch, which only dismisses the HUD and leaves
                    // the screen open.
                    if("200".equalsIgnoreCase(status)){
                        JsonObject data = objectNode.getAsJsonObject("data");
                        String orderId = data.get("orderId").getAsString();
                        String mid = data.get("mid").getAsString();
                        String txnToken = data.get("txnToken").getAsString();
                        startPaytmTransaction(PaymentActivity.this,orderId,mid,txnToken);
                    } else{
                        // Any other status ends the activity with the error result and an empty
                        // message.
                        onPaymentError(0,"");
                    }
                    dismissProgressDialog(PaymentActivity.this);
                } catch(Exception e){
                    e.printStackTrace();
                    dismissProgressDialog(PaymentActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(PaymentActivity.this);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The amount is sent as String.valueOf of the double, so 50 becomes "50.0".
                params.put("amount", String.valueOf(amount));
                params.put("user_id",UserSession.getProfile().getUser_id());
                params.put("type",type);
                return params;
            }
        };
        queue.add(formRequest);
    }

    public static void startPaytmTransaction(final PaymentActivity paymentActivity,String orderId,String mid,String txnToken){
        paymentActivity.startPaytmPayment(orderId,mid,txnToken);
    }

    public final void startPaytmPayment(String orderId,String mid,String txnToken){
        String callbackUrl = String.format("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=%s", orderId);
        String orderTotal = String.valueOf(amount);

        // Stored so the SDK callbacks and onActivityResult check the status of this exact order.
        this.orderId = orderId;

        final PaytmOrder order = new PaytmOrder(orderId, mid , txnToken, orderTotal, callbackUrl);

        // Check if Paytm is installed.
        boolean isPaytmEnabled = false;
        PackageManager pm = getPackageManager();
        // getPackageInfo throws NameNotFoundException when the Paytm app is absent; that and a
        // RuntimeException both leave isPaytmEnabled false, which falls back to the SDK page.
        try {
            pm.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES);
            isPaytmEnabled = true;
        } catch (PackageManager.NameNotFoundException e) {
            UserSession.log("PaymentActivity", "Paytm app not installed");
        } catch (RuntimeException e) {
            UserSession.log("PaymentActivity", "Package manager has died");
        }

        if(isPaytmEnabled) {
            Intent intent = new Intent();

            Bundle bill = new Bundle();
            // The values are read back from the PaytmOrder's request map so the intent carries the
            // same data as the order; an unparsable amount leaves total at 0.0.
            HashMap<String, String> params = order.getRequestParamMap();
            String amountString = params.get("TXN_AMOUNT");
            double total = 0.0;
            try{
                total = Double.parseDouble(amountString);
            } catch(NumberFormatException e){
                e.printStackTrace();
            }

            bill.putBoolean("nativeSdkEnabled", true);
            bill.putString("orderid", params.get("ORDER_ID"));
            bill.putString("txnToken", params.get("TXN_TOKEN"));
            bill.putString("mid", params.get("MID"));
            bill.putDouble("nativeSdkForMerchantAmount", total);

            //Getting the current version of Paytm app
            String paytmVersion = null;
            // Defaults to true, so when the installed version cannot be read the direct-invoke
            // launch is used.
            boolean greaterOrEqual=true;
            String latestVersion = "8.6.0";
            PackageManager manager = getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES);
                paytmVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                UserSession.log("PaymentActivity", "Paytm app not installed");
            }

            //Compare versions
            if(paytmVersion !=null && !TextUtils.isEmpty(paytmVersion) && !TextUtils.isEmpty(latestVersion)) {
                // Compares the installed version with latestVersion part by part: the loop stops
                // at the first differing part, which is compared as integers, and if one runs out
                // the longer version counts as newer; for example "8.10.0" matches on 8, then 10
                // beats 6, giving a positive result.
                String[] versions1 = paytmVersion.split("\\.");
                String[] versions2 = latestVersion.split("\\.");
                int i = 0;

                for(;i<versions1.length && i<versions2.length; i++){
                    if(!versions1[i].equalsIgnoreCase(versions2[i])){
                        break;
                    }
                }

                int curVersion = i<versions1.length && i<versions2.length ? Integer.valueOf(versions1[i]).compareTo(Integer.valueOf(versions2[i])) : versions1.length - versions2.length;
                // Zero or positive means the installed app is at least the threshold version.
                greaterOrEqual = curVersion >0 ?  true : (curVersion == 0 ? true : false);
            }

            if(greaterOrEqual){
                // A newer app is invoked directly with the token, order id and bill in the extras;
                // an older one is opened at its splash activity with only the payment mode and
                // bill.
                String className = "net.one97.paytm.AJRRechargePaymentActivity";
                intent.setComponent(new ComponentName("net.one97.paytm", className));
                intent.putExtra("paymentmode", 2);
                intent.putExtra("enable_paytm_invoke", true);
                intent.putExtra("paytm_invoke", true);
                intent.putExtra("bill", bill);
                intent.putExtra("price", amountString);
                intent.putExtra("nativeSdkEnabled", true);
                intent.putExtra("orderid", params.get("ORDER_ID"));
                intent.putExtra("txnToken", params.get("TXN_TOKEN"));
                intent.putExtra("mid", params.get("MID"));
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            } else{
                String className = "net.one97.paytm.AJRJarvisSplash";
                intent.setComponent(new ComponentName("net.one97.paytm", className));
                intent.putExtra("paymentmode", 2);
                intent.putExtra("bill", bill);
            }
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);

        } else{
            // Creating a Paytm Transaction.
            String url = "https://securegw.paytm.in/theia/api/v1/showPaymentPage";
            // Without the app the production PaytmPGService shows the payment page, and its
            // outcome comes back through mPaytmPaymentTransactionCallback.
            PaytmPGService transaction = PaytmPGService.getProductionService(order, url);
            transaction.initialize(order, (PaytmClientCertificate) null);
            transaction.mEnableAssist = true;
            transaction.startPaymentTransaction(PaymentActivity.this, true ,mPaytmPaymentTransactionCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String response = data.getStringExtra("response");
            // The Paytm app's result code is not inspected; the server status check decides the
            // outcome.
            if(requestCode == 1) {
                checkPaymentStatus(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkPaymentStatus(final String orderId){
        // The instruction text stays visible while the status request is pending.
        if(messageView !=null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getText(R.string.payment_instructions2));
        }
        showProgressDialog();
        RequestQueue queue = VolleySingleton.getInstance(PaymentActivity.this).requestQueue;
        StringRequest formRequest = new StringRequest(1, UserSession.getUrl("paytm_check_status"), new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                String response = (String) o;
                try{
                    JsonElement element = JsonParser.parseString(response);
                    JsonObject objectNode = (JsonObject) element;
                    // This endpoint uses an uppercase "STATUS" member, unlike the "status" read
                    // elsewhere; only "TXN_SUCCESS" counts as success, and anything else finishes
                    // with the error result and the order id.
                    String status = objectNode.get("STATUS").getAsString();
                    if("TXN_SUCCESS".equalsIgnoreCase(status)){
                        onPaymentSuccess(orderId);
                    } else{
                        onPaymentError(0,orderId);
                    }
                    dismissProgressDialog(PaymentActivity.this);
                } catch(Exception e){
                    e.printStackTrace();
                    dismissProgressDialog(PaymentActivity.this);
                }
                dismissProgressDialog(PaymentActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(PaymentActivity.this);
                // A network failure also ends the activity with the error result and the order id.
                onPaymentError(0,orderId);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("user_id",UserSession.getProfile().getUser_id());
                return params;
            }
        };
        queue.add(formRequest);
    }

    public void openRazorpayCheckout() {
        // Razorpay takes the amount in hundredths of the rupee value: 49.5 × 100 = 4950.0, sent as
        // "4950.0".
        double amounts = amount;
        amounts *= 100;
        String amountVal = String.valueOf(amounts);

        final Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Quiz");
            options.put("description", "");
            options.put("image", "https://brand.example/website/img/logo.png");
            options.put("currency", "INR");
            options.put("amount", amountVal);

            JSONObject preFill = new JSONObject();
            preFill.put("email",email);
            preFill.put("contact",mobile);
            //sending wallet as paytm
            final JSONArray wallet = new JSONArray();
            // Registering paytm as an external wallet is what lets Checkout call
            // onExternalWalletSelected.
            wallet.put("paytm");
            JSONObject external = new JSONObject();
            external.put("wallets", wallet);
            options.put("external", external);

            options.put("prefill",preFill);

            // The outcome arrives through this activity's onPaymentSuccess or onPaymentError; an
            // exception while building the options or opening Checkout is printed and leaves the
            // screen unchanged.
            checkout.open(this, options);
            checkout.setFullScreenDisable(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
