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

import b.y.b_2;

import c.b.c.p;
import c.b.c.q;
import c.b.c.w.n;
import c.g.b.d.w.u;
import c.g.d.r;
import c.g.d.t;
import c.g.d.v;
import c.g.d.z;
import c.h.a.c_2;
import c.k.a.e_2;
import c.k.a.f_2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Profile;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements PaymentResultListener, ExternalWalletListener {
    public TextView messageView;
    public DecimalFormat decimalFormat=new DecimalFormat("#.##");

    public c_2 progressDialog;

    public double amount;
    public String mobile;
    public String email;
    public String orderId;
    public String amountText;

    public f_2 mPaytmPaymentTransactionCallback = new f_2() {

        @Override
        public void a() {
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        @Override
        public void b() {
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // Transaction cancelled
        @Override
        public void a(String msg, Bundle bundle) {
            String message = "PaytmPaymentTransactionCallback : onTransactionCancel : " + msg + " " + bundle.toString();
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // Transaction response received
        @Override
        public void a(Bundle bundle) {
            new StringBuilder("PaytmPaymentTransactionCallback : onTransactionResponse : ").append(bundle.toString()).toString();
            checkPaymentStatus(PaymentActivity.this.orderId);
        }

        // UI error reported by the payment SDK
        @Override
        public void a(String errorMessage) {
            String message = "PaytmPaymentTransactionCallback: someUIErrorOccurred : " + errorMessage;
            checkPaymentStatus(PaymentActivity.this.orderId);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement);
        final Profile user = u.b();
        decimalFormat.setMinimumFractionDigits(2);

        String user_id = user.getUser_id();
        email = user.getEmail();
        mobile = user.getMobile();
        amountText = getIntent().getStringExtra("amount");
        amount = Double.parseDouble(amountText);
        amount = u.a(amount,2);

        TextView textView = findViewById(R.id.amount);
        textView.setText(getString(R.string.payable_amount)+" : Rs. " + amount );

        messageView =findViewById(R.id.msg);
        View proceedButton = findViewById(R.id.proceed_to_pay);
        final RadioGroup paymentOptions = findViewById(R.id.payment_options);


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if(progressDialog !=null){
            progressDialog.a();
        }
        c_2 dialog = new c_2(PaymentActivity.this);
        dialog.a(c_2.c_3.SPIN_INDETERMINATE);
        dialog.c_4 = getResources().getColor(R.color.progress_bar_colour);
        dialog.f = 2;
        dialog.b();
        progressDialog = dialog;
    }

    public static void dismissProgressDialog(PaymentActivity paymentActivity){
        if(paymentActivity.progressDialog !=null){
            paymentActivity.progressDialog.a();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        Intent intent = new Intent();
        intent.putExtra("paymentid", s);
        setResult(132,intent);
        finish();
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        Intent intent = new Intent();
        intent.putExtra("paymentid", paymentId);
        setResult(131, intent);
        finish();
    }

    @Override
    public void onExternalWalletSelected(String wallet, PaymentData paymentData) {
        String id = wallet + " ";
        initiatePayment("paytm");
    }

    public static void startPaymentOfType(final PaymentActivity paymentActivity, String gateway){
        paymentActivity.initiatePayment(gateway);
    }

    public final void initiatePayment(final String type){
        showProgressDialog();
        p queue = b_2.c(this);
        n formRequest = new n(1, u.d("paytm_integration"), new q.b_2() {
            @Override
            public void a(Object o) {
                String response = (String) o;
                try{
                    StringReader reader = new StringReader(response);
                    c.g.d.q element;
                    try {
                        JsonReader jsonReader = new JsonReader(reader);
                        element = v.a(jsonReader);
                        if (!element.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new z("Did not consume the entire document.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new z(e);
                    } catch (IOException e) {
                        throw new r(e);
                    } catch (NumberFormatException e) {
                        throw new z(e);
                    }
                    t objectNode = (t) element;
                    String status = objectNode.a.get("status").g();
                    if("200".equalsIgnoreCase(status)){
                        t data = objectNode.a("data");
                        String orderId = data.a.get("orderId").g();
                        String mid = data.a.get("mid").g();
                        String txnToken = data.a.get("txnToken").g();
                        startPaytmTransaction(PaymentActivity.this,orderId,mid,txnToken);
                    } else{
                        onPaymentError(0,"");
                    }
                    dismissProgressDialog(PaymentActivity.this);
                } catch(Exception e){
                    e.printStackTrace();
                    dismissProgressDialog(PaymentActivity.this);
                }
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
                Toast.makeText(PaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(PaymentActivity.this);
            }
        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("amount", String.valueOf(amount));
                params.put("user_id",u.b().getUser_id());
                params.put("type",type);
                return params;
            }
        };
        queue.a(formRequest);
    }

    public static void startPaytmTransaction(final PaymentActivity paymentActivity,String orderId,String mid,String txnToken){
        paymentActivity.startPaytmPayment(orderId,mid,txnToken);
    }

    public final void startPaytmPayment(String orderId,String mid,String txnToken){
        String callbackUrl = String.format("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=%s", orderId);
        String orderTotal = String.valueOf(amount);

        this.orderId = orderId;

        final c.k.a.c_2 order = new c.k.a.c_2(orderId, mid , txnToken, orderTotal, callbackUrl);

        // Check if Paytm is installed.
        boolean isPaytmEnabled = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES);
            isPaytmEnabled = true;
        } catch (PackageManager.NameNotFoundException e) {
            u.b("Paytm app not installed");
        } catch (RuntimeException e) {
            u.b("Package manager has died");
        }

        if(isPaytmEnabled) {
            Intent intent = new Intent();

            Bundle bill = new Bundle();
            HashMap<String, String> params = order.a;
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
            boolean greaterOrEqual=true;
            String latestVersion = "8.6.0";
            PackageManager manager = getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES);
                paytmVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                u.b("Paytm app not installed");
            }

            //Compare versions
            if(paytmVersion !=null && !TextUtils.isEmpty(paytmVersion) && !TextUtils.isEmpty(latestVersion)) {
                String[] versions1 = paytmVersion.split("\\.");
                String[] versions2 = latestVersion.split("\\.");
                int i = 0;

                for(;i<versions1.length && i<versions2.length; i++){
                    if(!versions1[i].equalsIgnoreCase(versions2[i])){
                        break;
                    }
                }

                int curVersion = i<versions1.length && i<versions2.length ? Integer.valueOf(versions1[i]).compareTo(Integer.valueOf(versions2[i])) : versions1.length - versions2.length;
                greaterOrEqual = curVersion >0 ?  true : (curVersion == 0 ? true : false);
            }

            if(greaterOrEqual){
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
            startActivityForResult(intent, 1);

        } else{
            // Creating a Paytm Transaction.
            String url = "https://securegw.paytm.in/theia/api/v1/showPaymentPage";
            e_2 transaction = e_2.a(order, url);
            transaction.a(order, (c.k.a.b_2) null);
            transaction.j = true;
            transaction.a(PaymentActivity.this, true ,mPaytmPaymentTransactionCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String response = data.getStringExtra("response");
            if(requestCode == 1) {
                checkPaymentStatus(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkPaymentStatus(final String orderId){
        if(messageView !=null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getText(R.string.payment_instructions2));
        }
        showProgressDialog();
        p queue = b_2.c(PaymentActivity.this);
        n formRequest = new n(1, u.d("paytm_check_status"), new q.b_2() {
            @Override
            public void a(Object o) {
                String response = (String) o;
                try{
                    StringReader reader = new StringReader(response);
                    c.g.d.q element;
                    try {
                        JsonReader jsonReader = new JsonReader(reader);
                        element = v.a(jsonReader);
                        if (!element.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new z("Did not consume the entire document.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new z(e);
                    } catch (IOException e) {
                        throw new r(e);
                    } catch (NumberFormatException e) {
                        throw new z(e);
                    }
                    t objectNode = (t) element;
                    String status = objectNode.a.get("STATUS").g();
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
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
                Toast.makeText(PaymentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                dismissProgressDialog(PaymentActivity.this);
                onPaymentError(0,orderId);
            }
        }) {
            @Override
            public Map<String, String> f() {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("user_id",u.b().getUser_id());
                return params;
            }
        };
        queue.a(formRequest);
    }

    public void openRazorpayCheckout() {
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
            wallet.put("paytm");
            JSONObject external = new JSONObject();
            external.put("wallets", wallet);
            options.put("external", external);

            options.put("prefill",preFill);

            checkout.open(this, options);
            checkout.setFullScreenDisable(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
