/*
 * Runs as a foreground service with an ongoing notification. Each start command restarts a
 * one-second Timer whose task does nothing, and asks the system to recreate the service if it is
 * killed. On destroy it stops the timer and broadcasts to Restarter so the service is started
 * again.
 */
package com.quaretix.quiz.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quaretix.quiz.R;

import java.util.Timer;
import java.util.TimerTask;

public class YourService extends Service {


    public Timer timer;
    public TimerTask timerTask;

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist from O (API 26), so API 26 and up take this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // IMPORTANCE_NONE keeps the channel silent. The channel must exist before the builder
            // below uses its id.
            NotificationChannel channel = new NotificationChannel("example.permanence", "Background Service", NotificationManager.IMPORTANCE_NONE);

            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(YourService.this, "example.permanence");
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.logo_nav);
            builder.setContentTitle("App is running in background");
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(Notification.CATEGORY_SERVICE);
            builder.setAutoCancel(true);

            Notification notification = builder.build();
            // Notification id 2 is used here and id 1 on older releases; either way the service
            // becomes foreground during onCreate.
            startForeground(2, notification);
        } else {

            startForeground(1, new Notification());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();

        // Ask the receiver to start the service again
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("restartservice");
        broadcastIntent.setClass(this, Restarter.class);
        this.sendBroadcast(broadcastIntent);
    }

    public void startTimer() {
        // Cancelling the old timer first means repeated start commands leave at most one timer
        // running.
        stopTimer();
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {

            }
        };

        //run the empty task every 1000ms, starting after 1000ms
        timer.schedule(timerTask, 1000, 1000);
    }

    public void stopTimer() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            // Nulled so that a later stopTimer call skips the cancel.
            timer = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startTimer();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the timer.
        return START_STICKY;
    }

}
