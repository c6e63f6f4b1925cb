/*
 * Runs one of two actions chosen by typeAction. One acts on the drawer item a MainActivity has
 * recorded, and the other hands a password dialog's text to its callback. Each branch casts target
 * to the type it expects without a check, so a mismatched target and type throws
 * ClassCastException. The drawer branch then resets the stored menu id, so invoking again without
 * a new selection matches no branch.
 */
package actions

import com.telriro.teldeza.d_2
import com.telriro.teldeza.ui.settings.c_2
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import teldeza.TeldeZaKeys
import hn.smartrating.RateDialogManager
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.policy.PolicyActivity
import vn.velrifen.zip.presentation.widget.dialog.InputPasswordDialog

class NavigationOrDialogAction(
    private val target : Any,
    private val typeAction : Int
) : () -> Unit {

    /**
     * Type 0 handles the drawer item stored in selectedMenuId on a MainActivity target. Any other
     * type submits the password from an InputPasswordDialog.
     */
    override fun invoke() {

        when (typeAction) {
            0 -> {
                val activity = target as MainActivity
                val id = activity.selectedMenuId
                when (id) {

                    R.id.nav_customer_support -> {
                        with(d_2.a_2.a().E) {
                            // Reads config once into a local, so both address lookups below use
                            // the same object.
                            val config = config

                            sendEmail(
                                activity,
                                config[TeldeZaKeys.PH_SUPPORT_EMAIL],
                                config[TeldeZaKeys.PH_SUPPORT_VIP_EMAIL],
                            )

                        }
                    }

                    R.id.nav_rate_us -> {
                        RateDialogManager().build(activity).showRateDialog()
                    }

                    // Opens PolicyActivity on the bundled privacy_policy.html asset, titled with
                    // the privacy-policy string.
                    R.id.nav_privacy_policy -> {
                        activity.startActivity(
                            PolicyActivity.createIntent(
                                activity,
                                activity.getString(R.string.txt_privacy_policy),
                                "file:///android_asset/privacy_policy.html"
                            )
                        )
                    }

                    R.id.nav_terms_and_conditions -> {
                        d_2.a_2.a().k(activity)
                    }

                    R.id.nav_remove_ads -> {
                        d_2.a_2.a().H.e(activity, "menu")
                    }

                    R.id.nav_personalized_ads -> {
                        d_2.a_2.a().J
                        c_2.a(activity)
                    }


                }

                // Cleared after any drawer id, including ids no branch handles, so a repeated
                // invoke cannot replay the last choice.
                activity.selectedMenuId = 0
            }

            else -> {
                val dialog = target as InputPasswordDialog
                // Surrounding whitespace is trimmed, so an entry of only spaces arrives as an
                // empty string.
                val raw = dialog.binding.edtPassword.text.toString().trim()
                // Dismissal comes before the callback; a null dialog skips dismissal but the text
                // is still delivered.
                dialog.dialog?.dismiss()
                // If onInput is null, the entered text is discarded.
                dialog.onInput?.invoke(raw)
            }
        }
    }
}
