/*
 * Life-cycle and screen callbacks that a lock view answers while it is shown.
 */
package latest.zipper.lockscreen;

import android.content.Intent;

public interface ZipLock {
    void onStart(Intent intent);

    void onStop(boolean animate);

    void show();

    void hide();

    void onScreenOn();

    void onScreenOff();
}
