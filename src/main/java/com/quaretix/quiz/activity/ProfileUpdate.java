package com.quaretix.quiz.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.storage.PrefsCache;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Profile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdate extends AppCompatActivity {

    public ImageView backButton;
    public TextView submitButton;
    public KProgressHUD progressDialog;
    public TextView termsText,nameText,emailText,maleText,femaleText
            ,dayText,monthText,yearText,mobileText,stateText,editImageButton,deleteImageButton;


    public LinearLayout profileLayout;
    public CircleImageView profileImageView;
    public FrameLayout imageOverlayLayout;
    public ImageView fullImageView;
    public Profile profile = new Profile();

    public String imageBase64 = null;
    public int cameraRequestCode = 11, galleryRequestCode = 12;
    public boolean imageRemoved = false;

    public static void dismissProgress(ProfileUpdate object) {
        KProgressHUD progressDialog2 = object.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    public void showImagePicker()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] strArr = {"CAMERA", "GALLERY"};

        builder.setIcon(R.drawable.ic_person_black_24dp);
        builder.setTitle(" Select One ");
        DialogInterface.OnClickListener laba = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent;

                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(ProfileUpdate.this, "android.permission.CAMERA") != 0) {
                            ActivityCompat.requestPermissions(ProfileUpdate.this,
                                    new String[]{"android.permission.CAMERA"},
                                    1);
                            return;
                        }
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent, cameraRequestCode);

                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(ProfileUpdate.this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            ActivityCompat.requestPermissions(ProfileUpdate.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                            return;
                        }
                        intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, galleryRequestCode);

                        break;
                }
            }
        };
        builder.setItems(strArr, laba);
        builder.create().show();
    }

    public void updateProfile() {
        KProgressHUD progressDialog2 = new KProgressHUD(ProfileUpdate.this);
        progressDialog2.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog2.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog2.setAnimationSpeed(2);
        progressDialog2.show();

        progressDialog = progressDialog2;
        VolleySingleton.getInstance(ProfileUpdate.this).requestQueue.add(new StringRequest(
                1,
                UserSession.getUrl("user_details"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        try {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("onResponse: ");
                            stringBuilder.append(str);
                            imageBase64 = null;
                            imageRemoved = false;

                            JSONObject jSONObject = new JSONObject(str);
                            if (jSONObject.getString("status").equals("200")) {
                                Gson gson = new Gson();
                                JSONArray jSONArray = jSONObject.getJSONArray("user_data");
                                Profile newProfile = gson.fromJson(String.valueOf(jSONArray.getJSONObject(0)), Profile.class);

                                PrefsCache.getInstance().putString("user_details", new Gson().toJson(newProfile));
                                PrefsCache.getInstance().putString("user_id", newProfile.getUser_id());
                                UserSession.profile = newProfile;

                                Toast.makeText(ProfileUpdate.this, jSONObject.getString("message"), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ProfileUpdate.this, DashBoard.class);
                                intent.addFlags(67108864);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dismissProgress(ProfileUpdate.this);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                KProgressHUD progressDialog = ProfileUpdate.this.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }

                Toast.makeText(ProfileUpdate.this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", UserSession.getProfile().getUser_id());
                params.put("name",""+nameText.getText().toString());
                params.put("email",""+emailText.getText().toString());
                params.put("general",""+UserSession.getProfile().getGender());
                params.put("state_id",UserSession.getProfile().getState_id());
                params.put("dob",""+yearText.getText().toString()+"-"+
                        monthText.getText().toString()+"-"+dayText.getText().toString());

                if(imageBase64!=null) {
                    params.put("image", imageBase64);
                }
                params.put("ref_code", "");
                if(imageRemoved) {
                    params.put("image", "");
                }
                return params;
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (imageOverlayLayout.getVisibility() == View.VISIBLE) {
            imageOverlayLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);

        profileImageView = (CircleImageView) findViewById(R.id.iv1);
        termsText = (TextView) findViewById(R.id.termsandconditions);
        backButton = (ImageView) findViewById(R.id.button_back);
        fullImageView = (ImageView) findViewById(R.id.profile_full_imageView);
        imageOverlayLayout = (FrameLayout) findViewById(R.id.profile_imageViewLayout);
        deleteImageButton = (TextView) findViewById(R.id.delete_profile_image);
        editImageButton= (TextView) findViewById(R.id.edit_profile_image);
        nameText =(TextView) findViewById(R.id.fullname);
        emailText = (TextView) findViewById(R.id.email);
        maleText =  (TextView) findViewById(R.id.male);
        femaleText =  (TextView) findViewById(R.id.female);
        dayText =  (TextView) findViewById(R.id.dd);
        monthText = (TextView) findViewById(R.id.mm);
        yearText = (TextView) findViewById(R.id.yy);
        mobileText = (TextView) findViewById(R.id.mobile_number);
        stateText = (TextView) findViewById(R.id.state);
        submitButton = (TextView) findViewById(R.id.submit);
        profileLayout = (LinearLayout) findViewById(R.id.profile);
        profileLayout.setClickable(false);
        SharedPreferences shPr = getSharedPreferences("UserDetails", MODE_PRIVATE);
        String user_id = shPr.getString("user_id", "");
        String mail = shPr.getString("mail", "");
        String mobile = shPr.getString("mobile", "");


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                updateProfile();
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ProfileUpdate.this, TermsActivity.class);
                startActivity(intent);


            }
        });

        profile = UserSession.getProfile();

        profileImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                imageOverlayLayout.setVisibility(View.VISIBLE);
            }
        });
        editImageButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                showImagePicker();
            }
        });
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                profileImageView.setImageResource(R.drawable.ic_person_black_24dp);
                imageBase64="";
                fullImageView.setImageResource(R.drawable.ic_person_black_24dp);
                imageOverlayLayout.setVisibility(View.GONE);
                imageRemoved = true;
                updateProfile();
            }
        });

        String dob = profile.getDob();
        // A date of birth not in the yyyy-MM-dd form leaves the three fields empty.
        if (dob != null && dob.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            yearText.setText("" + dob.substring(0, 4));
            monthText.setText("" + dob.substring(5, 7));
            dayText.setText("" + dob.substring(8, 10));
        }

        if (profile.getGender().equals("Male")) {
            maleText.setText(profile.getGender());
            maleText.setBackgroundResource(R.drawable.genderbackground);
            femaleText.setVisibility(View.GONE);
            femaleText.setBackgroundResource(R.drawable.loginbackground);

        } else {
            maleText.setText(profile.getGender());
            femaleText.setBackgroundResource(R.drawable.genderbackground);
            maleText.setBackgroundResource(R.drawable.loginbackground);
            maleText.setVisibility(View.GONE);
        }

        nameText.setText(profile.getName());
        emailText.setText(profile.getEmail());
        mobileText.setText(profile.getMobile());
        stateText.setText(profile.getState_name());

        if (!TextUtils.isEmpty(profile.getImage())) {
            Picasso.with(ProfileUpdate.this)
                    .load(profile.getImage())
                    .into(profileImageView, null);
            Picasso.with(ProfileUpdate.this)
                    .load(profile.getImage())
                    .into(fullImageView, null);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                Bitmap imageBitmap = bitmap;
                profileImageView.setImageBitmap(bitmap);
                fullImageView.setImageBitmap(bitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } else if (requestCode == galleryRequestCode) {
                Uri imageUri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The picked image could not be read
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                profileImageView.setImageBitmap(bitmap);
                fullImageView.setImageBitmap(bitmap);
                imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } else {
                return;
            }
            imageOverlayLayout.setVisibility(View.GONE);
            updateProfile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, cameraRequestCode);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }
        }
    }

}
