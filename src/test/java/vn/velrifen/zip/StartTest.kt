/*
 * Robolectric tests of where the splash screen sends the user. A first run goes to the
 * introduction. Once the introduction is done, it goes to the permission screen when all-files
 * access is denied and to the main screen when it is granted.
 */
package vn.velrifen.zip

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.presentation.ui.introduction.IntroductionActivity
import vn.velrifen.zip.presentation.ui.introduction.PermissionActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() {
        // Clears the global Koin context and the statics that resetAppState drops, so the next
        // test's application starts afresh.
        stopKoin()
        resetAppState()
    }

    private fun splashGoesTo(): String? {
        val splash: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Moves the main looper's clock 3200 ms ahead, so navigation the splash screen posts with
        // a delay up to then runs before the check.
        idleMain(3200)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensIntroductionOnFirstRun() {
        assertEquals(IntroductionActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun splashOpensPermissionWithoutStorageAccess() {
        AppPreference(app).isShowIntroduction = false
        grantStorageAccess(false)
        assertEquals(PermissionActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun splashOpensMainScreenWithStorageAccess() {
        AppPreference(app).isShowIntroduction = false
        grantStorageAccess()
        assertEquals(MainActivity::class.java.name, splashGoesTo())
    }
}
