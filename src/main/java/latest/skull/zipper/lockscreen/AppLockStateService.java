/*
 * Supplies AppScreenLockService as the class that LockStateService gets back from
 * getLockServiceClass.
 */
package latest.skull.zipper.lockscreen;

import latest.zipper.lockscreen.LockStateService;

public class AppLockStateService extends LockStateService {
    @Override
    public Class<?> getLockServiceClass() {
        return AppScreenLockService.class;
    }
}
