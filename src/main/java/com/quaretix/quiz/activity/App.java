/*
 * Stores the application Context in the static appContext field when the application starts.
 */
package com.quaretix.quiz.activity;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
