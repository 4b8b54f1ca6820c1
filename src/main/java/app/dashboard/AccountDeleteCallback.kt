/*
 * Handles the account-deletion dialog. On confirm, it shows the profile progress bar and asks the
 * profile view model to delete the current user. The request uses the stored login token and the
 * stored profile id. Dismissing does nothing.
 */
package app.dashboard

import app.common.DialogCallback
import app.databinding.FragmentProfileComposeBinding
import app.viewmodel.ProfileViewModel
import com.obvomex.wordpress.network.ApiData

internal class AccountDeleteCallback(
    private val fragment: ProfileFragment2
) : DialogCallback {
    override fun onConfirm() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val loginData = ApiData.getLoginData(fragment.requireContext())
        val progressBar = fragment.getBinding().progressBar
        // 0 is View.VISIBLE, and nothing here hides the bar again.
        progressBar.setVisibility(0)
        
        val viewModel = fragment.getViewModel()
        val deleteUrl = fragment.defaultData.api_version_info?.api_ams_wc_delete_user?.apiUrl.toString()
        
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val userProfile = ApiData.getUserProfileData(fragment.requireContext())
        val userId = userProfile?.id.toString()
        // The header is the token type, a space, then the access token, e.g. "Bearer abc".
        val authHeader = "${loginData?.token_type} ${loginData?.access_token}"
        
        viewModel.deleteUser(deleteUrl, userId, authHeader)
    }

    override fun onDismiss() {
        // No-op
    }
}
