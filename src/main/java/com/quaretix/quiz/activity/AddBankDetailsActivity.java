/*
 * Collects a user's bank account details and an identity-proof photo, then posts them to the
 * server. An editor action on the IFSC field calls fetchBankDetails, which fills the bank name and
 * branch fields from the server's reply. The attach button opens a camera/gallery chooser, asking
 * for the runtime permission first if needed. onActivityResult turns the chosen image into a
 * Base64 JPEG string held in proofImage, and the delete button clears it. The submit button checks
 * the fields in a fixed order and calls saveBankDetails only when every check passes.
 * saveBankDetails closes the activity when the server reports success.
 */
package com.quaretix.quiz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.quaretix.quiz.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankDetailsActivity extends AppCompatActivity {
    public LinearLayout submitButton;
    public ImageView backButton;
    /**
     * All six fields are bound in onCreate. fetchBankDetails overwrites bankNameField and
     * branchField when the server recognises the IFSC code.
     */
    public EditText nameField,accountNumberField,reEnterAccountNumberField,ifscField,bankNameField,branchField;
    public String userId;
    /**
     * Holds the field that got the last validation error, so the next submit tap can clear its
     * focus before checking again.
     */
    public EditText focusedField=null;
    /**
     * Starts at construction time, so taps in the first second are also ignored. For example, a
     * tap 500 ms after creation gives 500 < 1000 and returns early.
     */
    public long lastClickTime = System.currentTimeMillis();
    /**
     * A Base64 JPEG string, or null when nothing is attached. onActivityResult sets it, the delete
     * button clears it, and saveBankDetails sends it as "id_proof".
     */
    public String proofImage=null;
    public ImageView deleteProofButton;
    public Button attachProofButton;
    /**
     * Request codes that let onActivityResult tell a camera result (11) from a gallery result
     * (12). They are separate from the permission request codes 1 and 2.
     */
    public int CAM_REQUEST=11;
    public int GALLERY_REQUEST=12;
    /**
     * Only saveBankDetails stores its dialog here. fetchBankDetails keeps its dialog in a local
     * variable.
     */
    public KProgressHUD progressDialog;

    /**
     * Static helper used by the save response listener. It does nothing if no save dialog has been
     * created yet.
     */
    public static void dismissProgress(AddBankDetailsActivity addBankDetailsActivity){
        KProgressHUD dialog = addBankDetailsActivity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void fetchBankDetails(){
        // A local dialog, separate from the field, so both listeners of this request close it
        // through the captured variable.
        final KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        // Volley calls getParams when it builds the POST body, so the IFSC text is read when the
        // request is sent, not when it is queued.
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("ifsc"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");
                    // The status must be the string "success". If "data", "BRANCH" or "BANK" is
                    // missing, a JSONException is thrown, it is caught below, and both fields keep
                    // their old text.
                    if (status.equals("success")){
                        String branch = jsonResponse.getJSONObject("data").getString("BRANCH");
                        String bank_name = jsonResponse.getJSONObject("data").getString("BANK");
                        bankNameField.setText(bank_name);
                        branchField.setText(branch);
                    }
                    else{
                        ifscField.setError("Enter Correct Data");
                        ifscField.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the spinner closes even when parsing fails.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is closed. The user sees no message and the
                // fields stay as they were.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ifsc",ifscField.getText().toString());
                return params;
            }
        });
    }

    public void saveBankDetails(){
        final RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;
        final KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        // Stored in the field so dismissProgress and the error listener can reach it. A later save
        // replaces it.
        this.progressDialog = progressDialog;
        StringRequest request = new StringRequest(Request.Method.POST, UserSession.getUrl("save_bank_details"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the spinner closes even if the reply is not valid
                // JSON.
                dismissProgress(AddBankDetailsActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // "data" is read before the status is checked, so a reply without "data"
                    // throws. It then ends in the catch, the activity stays open and no toast is
                    // shown.
                    String data = jsonObject.getString("data");
                    // The status is compared as the string "200". On success a toast is shown and
                    // the activity closes. On any other status the server's "data" text is shown
                    // as a long toast.
                    if (status.equals("200")) {
                        Toast.makeText(AddBankDetailsActivity.this, "Account Added Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddBankDetailsActivity.this, data, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // UserSession.logError records the error before the stored save dialog is closed.
                UserSession.logError(error);
                KProgressHUD currentDialog = AddBankDetailsActivity.this.progressDialog;
                if (currentDialog != null){
                    currentDialog.dismiss();
                }
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // The submit handler reaches this request only after all its checks pass, so
                // proofImage is non-empty here.
                Map<String, String> params = new HashMap<>();
                params.put("user_id",userId);
                params.put("bank_holder_name",nameField.getText().toString());
                params.put("account_number",accountNumberField.getText().toString());
                params.put("bank_name",bankNameField.getText().toString());
                params.put("ifsc_code",ifscField.getText().toString());
                params.put("branch",branchField.getText().toString());
                params.put("id_proof",proofImage);
                return params;
            }
        };
        queue.add(request);
    }

    public void showImagePicker(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 is the camera and index 1 the gallery. These must match the `which` cases in the
        // listener below.
        CharSequence[] items = {"CAMERA","GALLERY"};
        // Dialog icon and title are set on the builder
        builder.setIcon(R.drawable.ic_person_black_24dp);
        builder.setTitle(" Select One ");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        // If not granted, the permission is requested with code 1 and
                        // the method returns; onRequestPermissionsResult then opens the camera.
                        if (ContextCompat.checkSelfPermission(AddBankDetailsActivity.this, "android.permission.CAMERA")!= PackageManager.PERMISSION_GRANTED) {
                            String[] permissionRequestCam = {"android.permission.CAMERA"};
                            ActivityCompat.requestPermissions(AddBankDetailsActivity.this, permissionRequestCam, 1);
                            return;
                        }
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(i,CAM_REQUEST);
                        break;

                    case 1:
                        // The same pattern as the camera case: without READ_EXTERNAL_STORAGE it
                        // asks with code 2 and returns, and onRequestPermissionsResult opens the
                        // gallery once permission is granted.
                        if (ContextCompat.checkSelfPermission(AddBankDetailsActivity.this, "android.permission.READ_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED) {
                            String[] permissionRequest = {"android.permission.READ_EXTERNAL_STORAGE"};
                            ActivityCompat.requestPermissions(AddBankDetailsActivity.this, permissionRequest, 2);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, GALLERY_REQUEST);
                        break;
                }
            }
        };
        builder.setItems(items, listener);
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips everything, so any earlier attachment and the button
        // state stay unchanged.
        if (resultCode == RESULT_OK) {
            String image = null;
            if (requestCode == CAM_REQUEST){
                // When no output URI is passed, the camera intent returns a small thumbnail Bitmap
                // under the "data" extra. That thumbnail is what gets encoded.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality. Base64.DEFAULT wraps its output with
                // line breaks.
                photo.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image = Base64.encodeToString(byteArray,Base64.DEFAULT);
            }
            else if(requestCode == GALLERY_REQUEST){
                Uri file = data.getData();
                Bitmap bitmap = null;
                try {
                    // If the image cannot be read, the method returns early, so an earlier proof
                    // stays attached.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), file);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (bitmap == null) return;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image = Base64.encodeToString(byteArray,Base64.DEFAULT);
            }
            else {
                // Any other request code returns before proofImage or the buttons are touched.
                return;
            }
            // The proof is stored, the attach button is greyed out and relabelled, and the delete
            // button is shown. The delete listener in onCreate undoes all three.
            proofImage = image;
            attachProofButton.setText(getString(R.string.attached));
            attachProofButton.setAlpha(0.5f);
            deleteProofButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_details);
        submitButton = findViewById(R.id.submit);
        nameField = findViewById(R.id.name);
        backButton = findViewById(R.id.button_back);
        bankNameField = findViewById(R.id.bank_name);
        branchField = findViewById(R.id.branch);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accountNumberField = findViewById(R.id.Recipient_Account_Number);
        reEnterAccountNumberField = findViewById(R.id.Re_enter_recipient_Account_Number);
        ifscField = findViewById(R.id.IFSC);
        // Turns on the all-caps keyboard for typing the IFSC code.
        ifscField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        attachProofButton = findViewById(R.id.attach_proof);
        deleteProofButton = findViewById(R.id.delete_proof);
        deleteProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proofImage = null;
                attachProofButton.setText(getString(R.string.attach));
                attachProofButton.setAlpha(1f);
                deleteProofButton.setVisibility(View.GONE);
            }
        });
        attachProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker();
            }
        });
        ifscField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the IFSC field starts a lookup. Returning false lets the
                // default action, such as moving focus, still happen.
                fetchBankDetails();
                return false;
            }
        });
        ifscField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        getSharedPreferences("UserDetails",MODE_PRIVATE);
        // Read once at creation from the session profile and sent as "user_id" on save.
        userId  = UserSession.getProfile().getUser_id();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                String field_error = null;
                // Clears focus from the field that failed on the previous tap before the checks
                // run again.
                if(focusedField != null){
                    focusedField.clearFocus();
                    focusedField = null;
                }
                // Only the first failing check sets an error. For example, if name and bank name
                // are filled but branch is empty, only branchField gets "Enter Branch Name" and
                // the later fields are not checked.
                if(nameField.getText().toString().isEmpty()){
                    focusedField = nameField;
                    field_error = "Enter Name";
                }else if(bankNameField.getText().toString().isEmpty()){
                    field_error = "Enter Bank Name";
                    focusedField = bankNameField;
                } else if(branchField.getText().toString().isEmpty()){
                    field_error = "Enter Branch Name";
                    focusedField = branchField;
                }else if(accountNumberField.getText().toString().isEmpty()){
                    field_error = "Enter account Number";
                   focusedField = accountNumberField;
                }else if(reEnterAccountNumberField.getText().toString().isEmpty()){
                    field_error = "Enter correct account Number";
                    focusedField = reEnterAccountNumberField;
                }else if(ifscField.getText().toString().length()!=11){
                    field_error = "Enter correct IFSC code";
                    focusedField = ifscField;
                }else if(TextUtils.isEmpty(proofImage)){
                    field_error = null;
                    focusedField = null;
                    Toast.makeText(AddBankDetailsActivity.this, getString(R.string.pls_attach_proof), Toast.LENGTH_SHORT).show();
                }
                else{
                    // The two account numbers are compared only after every other check passes.
                    // The match is an exact string match, so extra spaces make them differ.
                    if(accountNumberField.getText().toString().equals(reEnterAccountNumberField.getText().toString())){
                        saveBankDetails();
                    }
                    else{
                        field_error="Enter same account number";
                        focusedField = reEnterAccountNumberField;
                    }
                }
                // Focus moves to the failing field and its error text is shown.
                if(focusedField != null) {
                    focusedField.requestFocus();
                    focusedField.setError(field_error);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 2 are the ones showImagePicker passes. Only the first permission in the
        // result is checked, and a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && "android.permission.CAMERA".equals(permissions[0])
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(i, CAM_REQUEST);
                }
                break;
            case 2:
                if (grantResults.length > 0 && "android.permission.READ_EXTERNAL_STORAGE".equals(permissions[0])
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, GALLERY_REQUEST);
                }

        }
    }


}
