/*
 * Inherits all lock behavior from ScreenLockService unchanged, under this package.
 */
package latest.skull.zipper.lockscreen;

import latest.zipper.lockscreen.ScreenLockService;

public class AppScreenLockService extends ScreenLockService {
}
