/*
 * Opens the archive named at construction in the activity, passing each password it receives.
 */
package actions

import vn.velrifen.zip.presentation.ui.main.MainActivity

class PasswordSubmitHandler(
    private val fileName: String,
    private val activity: MainActivity
) : (String) -> Unit {

    override fun invoke(pass: String) {
        activity.openArchive(fileName, pass)
    }
}
