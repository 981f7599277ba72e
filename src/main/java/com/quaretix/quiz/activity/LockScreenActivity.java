/*
 * Gives a screen whose buttons drive device administration through DevicePolicyManager: one asks
 * the user to activate the admin component built on MyAdmin, one removes it, and one locks the
 * device while that admin is active. onCreate must run before any click, because it fills the
 * manager, component and button fields that onClick compares against and uses. The activation
 * outcome comes back in onActivityResult, which only logs it.
 */
package com.quaretix.quiz.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.quaretix.quiz.R;

public  class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate together with adminComponent; onClick uses both without null checks, so
     * it relies on onCreate having run.
     */
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    /**
     * onClick tells these apart by reference, so each must be the same instance that onCreate
     * found.
     */
    public Button lockButton,disableButton,enableButton;
    @Override
    public void onClick(View v) {

        // lockNow is called only while the admin is active; otherwise a tap on lock does nothing.
        if (v == lockButton) {
            boolean active = devicePolicyManager.isAdminActive(adminComponent);
            if (active) {
                devicePolicyManager.lockNow();
            }

        }
        if (v == enableButton) {
            // Opens the system screen that asks the user to grant admin rights; request code 1 is
            // what onActivityResult matches to log the result.
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    "Additional text explaining why this needs to be added.");
            startActivityForResult(intent, 1);

        }
        if (v == disableButton) {
            devicePolicyManager.removeActiveAdmin(adminComponent);
            // Removal completes asynchronously, so the admin can still read as active here. The
            // buttons follow the state asked for, keeping exactly one of enable and disable usable.
            enableButton.setEnabled(true);
            disableButton.setEnabled(false);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled here; any other code is passed to the superclass.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i("DeviceAdminSample", "Admin enabled!");
                        break;
                    default:
                        Log.i("DeviceAdminSample", "Admin enable FAILED!");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // Both values must exist before a click can arrive, since every branch of onClick reads
        // them.
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, MyAdmin.class);

        setContentView(R.layout.activity_lock_screen);
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        disableButton = findViewById(R.id.btnDisable);
        enableButton = findViewById(R.id.btnEnable);
        disableButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
    }

}
