/*
 * Robolectric test that walks the whole flow. The launcher starts the state service, and a
 * screen-off broadcast makes that service start the lock service. The lock service's overlay is
 * then hidden, shown and pulled. Each start checks which service the app started next, so the
 * steps must stay in this order.
 */
package latest.skull.zipper.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ZipperLockTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffLocksAndPullPastHalfUnlocks() {
        Robolectric.buildActivity(MainActivity.class).create();
        start(AppLockStateService.class);
        send(Intent.ACTION_SCREEN_OFF);
        Service lock = start(AppScreenLockService.class);
        ShadowWindowManagerImpl windows = Shadow.extract(mApp.getSystemService(WindowManager.class));
        View zipper = windows.getViews().get(0);
        send("HIDE_LOCK");
        assertEquals(View.GONE, zipper.getVisibility());
        send("SHOW_LOCK");
        // Pulling 40% of the height stays under the half-way mark, so the service must keep
        // running; pulling 60% passes it.
        pull(zipper, 0.4f);
        assertFalse(shadowOf(lock).isStoppedBySelf());
        pull(zipper, 0.6f);
        assertTrue(shadowOf(lock).isStoppedBySelf());
        // Destroying the lock service is expected to remove the overlay window.
        lock.onDestroy();
        assertTrue(windows.getViews().isEmpty());
    }

    private Service start(Class<? extends Service> service) {
        Intent intent = shadowOf(mApp).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Checks that the intent names the expected class, then runs create and one start command
        // with that intent.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private void send(String action) {
        mApp.sendBroadcast(new Intent(action));
        // Idling the main looper runs the receivers before the next assertion.
        shadowOf(mApp.getMainLooper()).idle();
    }

    private static void pull(View zipper, float part) {
        zipper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        zipper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, part * zipper.getHeight(), 0));
    }
}
