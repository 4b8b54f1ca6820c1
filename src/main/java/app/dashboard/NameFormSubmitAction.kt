/*
 * Checks the first and last name held in Compose state and, when both are filled, hides the
 * keyboard and sends them to the profile endpoint through EditProfileFragment2's view model. It
 * reads the fragment's binding, loginData, defaultData and viewModel, so it relies on the
 * fragment's view and data being set up.
 */
package app.dashboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import app.viewmodel.ProfileViewModel

class NameFormSubmitAction(
    private val showFirstNameError: MutableState<Boolean>,
    private val showLastNameError: MutableState<Boolean>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val fragment: EditProfileFragment2,
) : Function0<Unit> {
    override fun invoke() {
        // Both flags are cleared first, and the first name is checked before the last name, so at
        // most one error shows; if both names are empty, only the first-name flag is set.
        showFirstNameError.value = false
        showLastNameError.value = false

        if (firstName.value.isEmpty()) {
            showFirstNameError.value = true
        } else if (lastName.value.isEmpty()) {
            showLastNameError.value = true
        } else {
            // Hide the soft keyboard
            fragment.view?.let { view ->
                fragment.activity?.let {
                    val imm =
                        it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        view.windowToken,
                        0
                    )
                }
            }


            val fName = firstName.value
            val lName = lastName.value

            submitData(
                fName,
                lName
            )
        }
    }

    private fun submitData(
        fName: String,
        lName: String
    ) {

        // The progress bar is shown before loginData is checked; with null loginData, no request
        // is sent.
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.loginData?.let { loginDetails ->
            val editProfileViewModel = fragment.viewModel
            val editProfileUrl =
                fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val bearerToken = loginDetails.token_type + " " + loginDetails.access_token
            val dataMap = HashMap<String, Any>()
            // Only these two keys are sent, so other profile fields are not part of the request.
            dataMap["first_name"] = fName
            dataMap["last_name"] = lName

            editProfileViewModel.editProfile(
                editProfileUrl,
                bearerToken,
                dataMap
            )
        }
    }

}
