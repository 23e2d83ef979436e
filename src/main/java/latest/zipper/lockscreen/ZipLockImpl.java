/*
 * Full-screen overlay view that the user drags downward to unlock. onStart adds the view to the
 * window manager and sets the shared ScreenLockService.isVisible flag. A drag shifts the text down
 * by the drag distance. Releasing past half the view's height calls the locker service's onUnlock.
 */
package latest.zipper.lockscreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

// A dark panel with UNZIP at its top stands in for the missing zipper art.
public class ZipLockImpl extends TextView implements ZipLock {
    private final ScreenLockService.ILockerService mLockerService;
    private float mStartY;

    public ZipLockImpl(ScreenLockService.ILockerService lockerService) {
        super(lockerService.getContext());
        mLockerService = lockerService;
        setText("UNZIP");
        setTextSize(32);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onStart(Intent intent) {
        // Adds the view only when it is not already attached, so repeated starts never add it
        // twice.
        if (getParent() == null) {
            getContext().getSystemService(WindowManager.class).addView(this, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.OPAQUE));
        }
        onScreenOn();
    }

    @Override
    public void onStop(boolean animate) {
        getContext().getSystemService(WindowManager.class).removeView(this);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onScreenOn() {
        show();
        ScreenLockService.isVisible = true;
    }

    @Override
    public void onScreenOff() {
        // Drops any leftover drag offset so the text sits back at the top.
        setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
        }
        // Distance dragged below the touch-down point; an upward move clamps to 0.
        int pulled = (int) Math.max(0, event.getY() - mStartY);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both sides are integers: with a height of 100, a release at 60 unlocks and one at 40
            // does not.
            if (pulled > getHeight() / 2) {
                mLockerService.onUnlock();
            }
            // Every release snaps the text back to the top, whether or not it unlocked.
            pulled = 0;
        }
        setPadding(0, pulled, 0, 0);
        return true;
    }
}
