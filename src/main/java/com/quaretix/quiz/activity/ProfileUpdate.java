/*
 * Lets the user view and edit their profile and upload or remove a profile photo. onCreate fills
 * the form from the profile in UserSession and wires the buttons. The photo flow runs from
 * showImagePicker, through a permission request when needed, to onRequestPermissionsResult or
 * onActivityResult, and then to updateProfile. updateProfile posts the form fields along with the
 * imageBase64 and imageRemoved state. On a "200" reply it stores the returned profile in
 * PrefsCache and UserSession and returns to DashBoard. The two image fields are shared by the
 * picker results, the delete button and getParams, and each server reply resets them.
 */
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

import com.android.volley.Request;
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
    /**
     * Starts as an empty Profile. onCreate replaces it with the session profile, which every form
     * field is filled from.
     */
    public Profile profile = new Profile();

    /**
     * Base64 JPEG of a newly chosen photo, or null when no new photo is waiting. It is sent as
     * image whenever it is non-null.
     */
    public String imageBase64 = null;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They are
     * separate from permission request codes 1 and 2.
     */
    public int cameraRequestCode = 11, galleryRequestCode = 12;
    /**
     * Set by the delete button so that getParams sends an empty image; cleared when a reply
     * arrives.
     */
    public boolean imageRemoved = false;

    /**
     * Static helper the response listener uses to close the current spinner; a null
     * progressDialog, meaning no request has started, is ignored.
     */
    public static void dismissProgress(ProfileUpdate activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Offers camera or gallery. If the needed permission is missing, it only requests it (code 1
     * for camera, 2 for storage) and returns; onRequestPermissionsResult launches the matching
     * intent once the permission is granted.
     */
    public void showImagePicker()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] options = {"CAMERA", "GALLERY"};

        builder.setIcon(R.drawable.ic_person_black_24dp);
        builder.setTitle(" Select One ");
        DialogInterface.OnClickListener optionListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent;

                // which is the index into options: 0 is CAMERA, 1 is GALLERY.
                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(ProfileUpdate.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ProfileUpdate.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                            return;
                        }
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, cameraRequestCode);

                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(ProfileUpdate.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ProfileUpdate.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                            return;
                        }
                        // ACTION_PICK on the external image collection lets the user choose an
                        // existing photo; the chosen item's URI comes back in onActivityResult.
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, galleryRequestCode);

                        break;
                }
            }
        };
        builder.setItems(options, optionListener);
        builder.create().show();
    }

    /**
     * Posts the form to user_details behind a spinner. The body is built in getParams when Volley
     * sends the request, so it reflects the fields and image state at that moment.
     */
    public void updateProfile() {
        KProgressHUD dialog = new KProgressHUD(ProfileUpdate.this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        dialog.setAnimationSpeed(2);
        dialog.show();

        progressDialog = dialog;
        VolleySingleton.getInstance(ProfileUpdate.this).requestQueue.add(new StringRequest(
                Request.Method.POST,
                UserSession.getUrl("user_details"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Pending image state is cleared on any reply, success or not, so a
                            // later submit does not resend the same photo or removal.
                            imageBase64 = null;
                            imageRemoved = false;

                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equals("200")) {
                                Gson gson = new Gson();
                                JSONArray userData = json.getJSONArray("user_data");
                                // Only the first user_data entry is used; Gson maps its keys onto
                                // Profile fields.
                                Profile newProfile = gson.fromJson(String.valueOf(userData.getJSONObject(0)), Profile.class);

                                // The refreshed profile is cached as JSON, and the user id is
                                // stored separately. UserSession is updated too, so other screens
                                // see the new values at once.
                                PrefsCache.getInstance().putString("user_details", new Gson().toJson(newProfile));
                                PrefsCache.getInstance().putString("user_id", newProfile.getUser_id());
                                UserSession.profile = newProfile;

                                Toast.makeText(ProfileUpdate.this, json.getString("message"), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ProfileUpdate.this, DashBoard.class);
                                // If a DashBoard is already in the task, CLEAR_TOP closes the
                                // screens above it, this one included, and brings that DashBoard
                                // forward.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A non-"200" status or a JSON error ends here without any message; the
                        // spinner is simply dismissed.
                        dismissProgress(ProfileUpdate.this);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reads the activity's current spinner field, since a request may finish after
                // another has replaced it.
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
                // Gender and state come from the session profile, not the form. Only name, email
                // and date of birth are taken from the screen.
                params.put("id", UserSession.getProfile().getUser_id());
                params.put("name",""+nameText.getText().toString());
                params.put("email",""+emailText.getText().toString());
                params.put("general",""+UserSession.getProfile().getGender());
                params.put("state_id",UserSession.getProfile().getState_id());
                // The date is joined as year-month-day. For example, fields 1995, 08 and 21 give
                // "1995-08-21", and empty fields give "--".
                params.put("dob",""+yearText.getText().toString()+"-"+
                        monthText.getText().toString()+"-"+dayText.getText().toString());

                // A pending photo is sent as image. When imageRemoved is set, the later put
                // overwrites image with an empty string, so a removal takes precedence.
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
        // While the full-size photo overlay is open, back closes the overlay instead of leaving
        // the screen.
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

        profileImageView = findViewById(R.id.iv1);
        termsText = findViewById(R.id.termsandconditions);
        backButton = findViewById(R.id.button_back);
        fullImageView = findViewById(R.id.profile_full_imageView);
        imageOverlayLayout = findViewById(R.id.profile_imageViewLayout);
        deleteImageButton = findViewById(R.id.delete_profile_image);
        editImageButton= findViewById(R.id.edit_profile_image);
        nameText = findViewById(R.id.fullname);
        emailText = findViewById(R.id.email);
        maleText = findViewById(R.id.male);
        femaleText = findViewById(R.id.female);
        dayText = findViewById(R.id.dd);
        monthText = findViewById(R.id.mm);
        yearText = findViewById(R.id.yy);
        mobileText = findViewById(R.id.mobile_number);
        stateText = findViewById(R.id.state);
        submitButton = findViewById(R.id.submit);
        profileLayout = findViewById(R.id.profile);
        // The profile container itself ignores taps; only the views inside it respond.
        profileLayout.setClickable(false);
        SharedPreferences userDetails = getSharedPreferences("UserDetails", MODE_PRIVATE);
        String user_id = userDetails.getString("user_id", "");
        String mail = userDetails.getString("mail", "");
        String mobile = userDetails.getString("mobile", "");


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Submitting sends the text fields together with any photo change still pending.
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

        // Every form value below comes from this session profile.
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

                // Removing the photo resets both image views to the placeholder, closes the
                // overlay and uploads at once with imageRemoved set.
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
            // Example: "1995-08-21 00:00:00" passes the pattern and yields year 1995, month 08 and
            // day 21, taken from fixed offsets 0-4, 5-7 and 8-10.
            yearText.setText("" + dob.substring(0, 4));
            monthText.setText("" + dob.substring(5, 7));
            dayText.setText("" + dob.substring(8, 10));
        }

        // The match is exact and case-sensitive. Only "Male" highlights the male option and hides
        // the female one; any other value hides the male option and highlights the female one.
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

        // Picasso loads the same URL into both the thumbnail and the full-size view. With no image
        // URL, the layout placeholders stay.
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
        // A cancelled camera or picker returns a result other than OK and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // ACTION_IMAGE_CAPTURE started without an output URI returns only a small
                // thumbnail bitmap in the data extra. That thumbnail is what gets shown and
                // uploaded.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                profileImageView.setImageBitmap(bitmap);
                fullImageView.setImageBitmap(bitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 100, then as Base64, ready to be sent as the image
                // parameter.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } else if (requestCode == galleryRequestCode) {
                // getData holds the content URI of the picked image; getBitmap decodes it at full
                // size through the content resolver.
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
                // An unknown request code returns here, before the overlay is closed or an upload
                // starts.
                return;
            }
            // Both photo paths upload right away; there is no separate save step for the photo.
            imageOverlayLayout.setVisibility(View.GONE);
            updateProfile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 1 and 2 match the requests made in showImagePicker. The intent relaunches only
        // when the first result is the expected permission and it was granted. A denial does
        // nothing, so the user has to pick again.
        if (requestCode == 1) {
            if (grantResults.length > 0 && Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, cameraRequestCode);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }
        }
    }

}
