/*
 * Background service that logs a heartbeat on the main thread every five minutes, using a Timer it
 * creates in onCreate and cancels in onDestroy. Binding is not supported, and onBind throws an
 * exception.
 */
package com.quaretix.quiz.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ServiceClass extends Service {
    /**
     * Created when the service is constructed, which is on the main thread, so heartbeat logs run
     * there rather than on the Timer thread.
     */
    public Handler handler = new Handler();
    public Timer timer = null;
    public class HeartbeatTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("service is ", "running");
                }
            });
        }
    }
    @Override
    public void onCreate() {
        Toast.makeText(this, "Service", Toast.LENGTH_SHORT).show();
        if (timer != null)  { // Cancel if already existed
            timer.cancel();
        } else {    
            timer = new Timer();   
        }

        // The first delay is 0, so one beat runs at once, then every 300000 ms, which is 5
        // minutes.
        timer.scheduleAtFixedRate(new HeartbeatTask(), 0, 300000);
    }
    @Override
    public IBinder onBind(Intent intent) {
        throw  new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Service  Destroy", Toast.LENGTH_SHORT).show();
        timer.cancel();
        Log.d("service is ", "Destroyed");
    }
}
