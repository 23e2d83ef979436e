/*
 * Starts AppLockStateService and closes at once, so launching the app shows no screen of its own.
 */
package latest.skull.zipper.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, AppLockStateService.class));
        finish();
    }
}
