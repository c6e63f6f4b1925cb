/*
 * Walks the first-run screens. On the introduction pager, Get Started moves through three pages
 * and then opens the permission screen, clearing the introduction flag. On the permission screen,
 * the privacy link opens the policy page and Accept asks for all-files access in Settings. Access
 * is granted only just before that request's result is delivered, and only then does the screen
 * continue to MainActivity. tearDown stops Koin and resets app state between tests.
 */
package vn.velrifen.zip

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.databinding.ActivityIntroductionBinding
import vn.velrifen.zip.databinding.ActivityPermissionBinding
import vn.velrifen.zip.presentation.ui.introduction.IntroductionActivity
import vn.velrifen.zip.presentation.ui.introduction.PermissionActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.policy.PolicyActivity

@RunWith(RobolectricTestRunner::class)
class IntroductionAndPermissionTest {

    @After
    fun tearDown() {
        stopKoin()
        resetAppState()
    }

    @Test
    fun introductionPagesThenGetStartedOpensPermission() {
        val activity: Activity = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        idleMain(100)
        // Binds the first child of the content view, giving typed access to the introduction
        // layout's views.
        val binding = ActivityIntroductionBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(3, binding.vpIntroduction.adapter?.itemCount)
        tapAgain(binding.btnGetStarted)
        // The first tap moves from page 0 to page 1 instead of leaving.
        assertEquals(1, binding.vpIntroduction.currentItem)
        tapAgain(binding.btnGetStarted)
        // On the last of the three pages, the button reads Get Started.
        assertEquals(activity.getString(R.string.txt_get_started), binding.btnGetStarted.text.toString())
        tapAgain(binding.btnGetStarted)

        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Leaving the introduction clears the flag that shows it.
        assertFalse(AppPreference(app).isShowIntroduction)
    }

    @Test
    fun privacyLinkOpensThePolicyAndGrantedAllFilesAccessOpensMainScreen() {
        // Starts without all-files access so that Accept has to request it.
        grantStorageAccess(false)
        val activity: Activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val binding = ActivityPermissionBinding.bind((activity.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0))
        binding.tvPrivacyPolicy.performClick()
        idleMain()
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, policy.component?.className)
        // The check matches any extra holding the asset URL, without depending on its key.
        assertTrue(policy.extras!!.keySet().any { policy.extras!!.get(it) == "file:///android_asset/privacy_policy.html" })

        binding.btnAccept.performClick()
        idleMain()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Accept asks Settings for all-files access and waits for a result.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.action)

        // Access must be granted before the result is delivered, because the screen only moves on
        // if access holds when the result comes back.
        grantStorageAccess()
        // Hands the pending request its RESULT_OK, as Settings would on return.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        idleMain()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
