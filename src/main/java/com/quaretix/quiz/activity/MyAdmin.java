package com.quaretix.quiz.activity;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver that LockScreenActivity asks the user to activate; once active it lets
 * the app lock the screen. Its policies are in res/xml/device_admin.xml (declared in the manifest).
 */
public class MyAdmin extends DeviceAdminReceiver {
}
