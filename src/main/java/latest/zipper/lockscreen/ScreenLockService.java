/*
 * Runs a background service that owns one ZipLock and drives it from broadcasts. onCreate builds a
 * ZipLockImpl with an ILockerService callback whose unlock stops the service, then registers a
 * receiver for show, hide and screen on/off actions. onStartCommand passes each start intent to
 * onStart, rebuilding the lock if it was cleared. The static isVisible flag records whether the
 * lock was last shown, so repeated SHOW_LOCK or HIDE_LOCK broadcasts do nothing. onDestroy resets
 * the flag, stops and drops the lock, and unregisters the receiver.
 */
package latest.zipper.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

public class ScreenLockService extends Service {
    /**
     * Static, so it is shared by every instance; onDestroy resets it so a recreated service starts
     * hidden.
     */
    public static boolean isVisible = false;

    private ZipLock mZipLock;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Callback handed to ZipLockImpl: unlocking stops this service, which then runs onDestroy and
     * onStop.
     */
    private final ILockerService mLockerService = new ILockerService() {
        @Override
        public void onUnlock() {
            stopSelf();
        }

        @Override
        public Context getContext() {
            return getApplicationContext();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mZipLock = new ZipLockImpl(mLockerService);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HIDE_LOCK");
        intentFilter.addAction("SHOW_LOCK");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction("SCREEN_OFF");

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mZipLock != null){
                    String action = intent.getAction();
                    if (action.equals("SHOW_LOCK")) {
                        // Guarded by isVisible so show runs only on a hidden-to-shown change.
                        if (!isVisible) {
                            mZipLock.show();
                            isVisible = true;
                        }
                    } else if (action.equals("HIDE_LOCK")) {
                        if (isVisible) {
                            mZipLock.hide();
                            isVisible = false;
                        }
                    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                        if (mZipLock != null){
                            mZipLock.onScreenOn();
                        }
                    } else if (action.equals("SCREEN_OFF")) {
                        if (mZipLock != null){
                            mZipLock.onScreenOff();
                        }else if (mZipLock == null){
                            mZipLock = new ZipLockImpl(mLockerService);
                            mZipLock.onStart(intent);
                        }
                    }
                }
            }
        };
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts of
        // these actions do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mZipLock == null) {
            mZipLock = new ZipLockImpl(mLockerService);
        }

        mZipLock.onStart(intent);
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        if(mZipLock != null){
            mZipLock.onStop(false);
            mZipLock = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface ILockerService {
        void onUnlock();

        Context getContext();
    }
}
