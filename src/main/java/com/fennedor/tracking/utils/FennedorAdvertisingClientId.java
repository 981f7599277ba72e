/*
 * Reads the advertising id and the limit-ad-tracking flag by binding directly to the Play services
 * advertising service and calling it over raw binder transactions. getAdvertisingIdInfo checks the
 * thread and the Play Store package, then binds. It waits up to ten seconds for the binder that
 * AdvertisingConnection queues from the service callback. It then asks AdvertisingInterface for
 * the id and the flag, and unbinds. Every failure reaches the caller as an exception.
 */
package com.fennedor.tracking.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id and the limit-ad-tracking flag from the Google Play services advertising id
 * service, without the Play services client library. Must not be called on the main thread; throws when
 * Play services is missing or does not answer.
 */
public class FennedorAdvertisingClientId {

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The call blocks while it waits for the binder. Service connection callbacks arrive on
        // the main thread, so waiting there would keep the binder from ever arriving.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Only a check: getPackageInfo throws NameNotFoundException when the Play Store package is
        // absent, which ends the call before anything is bound.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, nothing was bound, so the call throws before the try
        // block that unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
            return new AdInfo(adInterface.getId(), adInterface.isLimitAdTrackingEnabled(true));
        } finally {
            context.unbindService(connection);
        }
    }

    private static final class AdvertisingConnection implements ServiceConnection {
        /**
         * getBinder may be called once; a second call throws, because the queue only ever receives
         * one binder.
         */
        private boolean retrieved = false;
        /**
         * Capacity one: the service callback puts its binder here on the main thread, and
         * getBinder takes it on the calling thread.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                queue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException, IOException {
            if (retrieved) throw new IllegalStateException();
            retrieved = true;
            // Waits up to ten seconds; a null result means the service did not connect in that
            // time.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play service did not connect");
            }
            return binder;
        }
    }

    private static final class AdvertisingInterface implements IInterface {
        /**
         * Interface token written first in every call, so the remote side can check which
         * interface is being called.
         */
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        private final IBinder binder;

        AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        public IBinder asBinder() {
            return binder;
        }

        String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // The first transaction code returns the id string. readException rethrows any
                // error the service wrote into the reply before the string is read.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels come from a pool and are returned even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // The hint is sent as 1 or 0 with the second transaction code; the reply int is
                // nonzero when ad tracking is limited.
                data.writeInt(defaultHint ? 1 : 0);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
