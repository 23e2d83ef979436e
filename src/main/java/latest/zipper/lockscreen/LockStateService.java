/*
 * Keeps a started service running only to listen for the screen turning off. Each time the screen
 * turns off, it starts the lock service that the subclass names in getLockServiceClass and sends a
 * SCREEN_OFF broadcast limited to this package.
 */
package latest.zipper.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public abstract class LockStateService extends Service {
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startService(new Intent(context, getLockServiceClass()));
            sendBroadcast(new Intent("SCREEN_OFF").setPackage(getPackageName()));
        }
    };

    public abstract Class<?> getLockServiceClass();

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and removed in onDestroy, so it listens exactly as long
        // as the service lives.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
