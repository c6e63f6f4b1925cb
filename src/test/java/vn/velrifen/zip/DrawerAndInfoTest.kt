/*
 * Every test starts from a MainActivity that is set up with storage access granted. Drawer items
 * are reached through choose, and their results are read from Robolectric's queue of started
 * intents or from the fragment under the rate dialog's tag. The rate tests share one helper that
 * sets stars and taps Rate. The policy and about tests build their screens directly from intents.
 * tearDown clears the premium test flag first, so the premium test cannot affect the next one.
 */
package vn.velrifen.zip

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import com.belrizo.AdsSPManager
import com.telriro.teldeza.TeldeZa
import hn.smartrating.RateDialogFeedbackFragment
import hn.smartrating.RateDialogFragment
import hn.smartrating.RateDialogManager
import hn.smartrating.RateSPManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import vn.velrifen.zip.presentation.extension.CLICK_COOL_DOWN_MS
import vn.velrifen.zip.presentation.ui.about_us.AboutUsActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.policy.PolicyActivity

/** The main screen's drawer, the rating dialog, and the policy and about screens. */
@RunWith(RobolectricTestRunner::class)
class DrawerAndInfoTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so it always returns the controller's current activity. controller must be
     * assigned in setUp before any use.
     */
    private val main: MainActivity get() = controller.get()

    @Before
    fun setUp() {
        grantStorageAccess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Lets the main thread run work posted during startup before the test taps anything.
        idleMain()
    }

    @After
    fun tearDown() {
        // Undoes setPremiumForTest(true) from the premium test.
        TeldeZa.setPremiumForTest(false)
        stopKoin()
        resetAppState()
    }

    /**
     * Opens the drawer from the toolbar, picks the item and lets the drawer close. The toolbar's
     * clicks are throttled, and Robolectric draws no frames, so the test waits out the throttle
     * and calls computeScroll as each frame would to move the drawer.
     */
    private fun choose(itemId: Int) {
        val drawer = main.binding.drawerLayout
        Thread.sleep(CLICK_COOL_DOWN_MS)
        main.binding.iconOpenDrawer.performClick()
        idleUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        main.binding.nvView.menu.performIdentifierAction(itemId, 0)
        // The wait ends only when selectedMenuId is back to 0, so the next choose starts with no
        // item pending.
        idleUntil { drawer.computeScroll(); main.selectedMenuId == 0 }
    }

    /**
     * Robolectric removes the intent from its queue when returning it. Each call therefore
     * consumes one started intent and returns null once none is left.
     */
    private fun chosenIntent(): Intent = shadowOf(main).nextStartedActivity

    @Suppress("DEPRECATION")
    private fun Intent.chosen(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    private fun rateDialog(): DialogFragment? =
        main.supportFragmentManager.findFragmentByTag("FRAGMENT_RATE") as DialogFragment?

    @Test
    fun drawerItemsSendTheirIntentsAndOpenTheirScreens() {
        choose(R.id.nav_customer_support)
        // Customer support sends its mail intent through a chooser, so the intent is unwrapped
        // before checking it.
        val mail = chosenIntent().chosen()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + main.getString(R.string.app_email), mail.dataString)

        choose(R.id.nav_rate_us)
        assertTrue(rateDialog() is RateDialogFragment)
        // Dismissed and idled so the next choose does not find the rate dialog still on screen.
        rateDialog()!!.dismiss()
        idleMain()

        choose(R.id.nav_privacy_policy)
        val policy = chosenIntent()
        assertEquals(PolicyActivity::class.java.name, policy.component?.className)
        // The policy screen receives the asset page's URL under the URL extra.
        assertEquals("file:///android_asset/privacy_policy.html", policy.getStringExtra("URL"))

        choose(R.id.nav_terms_and_conditions)
        assertEquals(Intent.ACTION_VIEW, chosenIntent().chosen().action)

        val menu = main.binding.nvView.menu
        assertEquals(main.getString(R.string.customer_support), menu.findItem(R.id.nav_customer_support).title)
        assertFalse(menu.findItem(R.id.nav_personalized_ads).isVisible)
    }

    @Test
    fun removeAdsAnswersUnpaidAndPremiumStaysOff() {
        choose(R.id.nav_remove_ads)
        assertFalse(TeldeZa.getInstance().H.lastPurchasePaid)
        // Remove ads starts no activity in this test setup.
        assertNull(shadowOf(main).nextStartedActivity)

        // Resuming the screen lets it re-read premium state. Remove ads stays visible because the
        // purchase was not paid.
        controller.pause().resume()
        assertFalse(TeldeZa.getInstance().d.h())
        assertFalse(AdsSPManager.isPremium(main))
        assertTrue(main.binding.nvView.menu.findItem(R.id.nav_remove_ads).isVisible)
    }

    @Test
    fun premiumUserGetsVipSupportAndNoRemoveAds() {
        TeldeZa.setPremiumForTest(true)
        // The flag is set before resume so the drawer menu is rebuilt with the VIP title.
        controller.pause().resume()
        val menu = main.binding.nvView.menu
        assertEquals(main.getString(R.string.vip_customer_support), menu.findItem(R.id.nav_customer_support).title)
        assertFalse(menu.findItem(R.id.nav_remove_ads).isVisible)
    }

    private fun rate(stars: Float) {
        choose(R.id.nav_rate_us)
        // The dialog's views are reached through its Dialog, since the fragment shows them in a
        // dialog window.
        val dialog = rateDialog()!!.dialog!!
        dialog.findViewById<RatingBar>(R.id.rb_stars).rating = stars
        dialog.findViewById<View>(R.id.btn_rate).performClick()
        idleMain()
    }

    @Test
    fun fiveStarsOpenTheStoreAndNeverAskAgain() {
        rate(5f)
        val store = chosenIntent()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Five stars opens the store page for this package through a market URI.
        assertEquals("market://details?id=${main.packageName}", store.dataString)
        assertNull(rateDialog())
        // After a top rating the dialog is no longer allowed to show.
        assertFalse(RateSPManager.canShowDialog(main))
    }

    @Test
    fun twoStarsOpenTheFeedbackDialogWhichMailsTheFeedback() {
        rate(2f)
        // A low rating replaces the rate dialog with the feedback dialog under the same tag.
        val feedback = rateDialog()!!
        assertTrue(feedback is RateDialogFeedbackFragment)
        feedback.dialog!!.findViewById<TextView>(R.id.txt_feedback).text = "Too slow"
        feedback.dialog!!.findViewById<View>(R.id.btn_send).performClick()

        val mail = chosenIntent()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Feedback goes to R.string.email, a different string from the app_email used by drawer
        // support.
        assertArrayEquals(arrayOf(main.getString(R.string.email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Too slow"))
    }

    @Test
    fun rateDialogIsNotShownTwiceWithinTwoDays() {
        // Shows the dialog only when RateSPManager allows it, the same guard a caller would use.
        val offer = { if (RateSPManager.canShowDialog(main)) RateDialogManager().build(main).showRateDialog() }
        offer()
        idleMain()
        rateDialog()!!.dialog!!.findViewById<View>(R.id.btn_later).performClick()
        idleMain()
        assertNull(rateDialog())

        offer()
        idleMain()
        // Right after Later, the guard blocks a second offer, so no dialog appears.
        assertNull(rateDialog())
    }

    @Test
    fun policyScreenLoadsTheAssetPage() {
        choose(R.id.nav_privacy_policy)
        val policy = Robolectric.buildActivity(PolicyActivity::class.java, chosenIntent()).setup().get()
        val page = policy.findViewById<android.webkit.WebView>(R.id.wvPolicy)
        // Robolectric's WebView shadow records the URL passed to it without loading anything.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).lastLoadedUrl)
        // Checks that the asset really exists in the app and is not empty.
        assertTrue(app.assets.open("privacy_policy.html").use { it.available() > 0 })
        assertEquals(main.getString(R.string.txt_privacy_policy), policy.findViewById<TextView>(R.id.tvToolbarTitle).text)

        policy.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(policy.isFinishing)
    }

    @Test
    fun aboutSendStartsTheMailtoIntent() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("Version 2.0.2", about.findViewById<TextView>(R.id.tvVersion).text)
        about.findViewById<View>(R.id.btnSend).performClick()

        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mailto URI carries no address; the recipient comes only through EXTRA_EMAIL.
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(about.getString(R.string.app_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("${about.getString(R.string.app_name)} feedback!", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
