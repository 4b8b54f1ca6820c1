/*
 * Shows a change-password form: a Compose screen under a title bar, driven by a
 * ChangePasswordState that this fragment fills with labels, error texts and an eight-character
 * minimum, and then listens to. onViewCreated loads the stored default and login data, builds the
 * state and observes the view model's changePassword result. When the form calls submitPasswords,
 * the progress bar appears and the view model is asked to post the three passwords with an auth
 * header built from the login data. Each result hides the progress bar and shows a translated
 * toast, and only a success navigates back.
 */
package app.dashboard

import app.common.handleLeftButton
import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import app.repository.RemoteRepository
import app.result.Result
import app.utility.Utils
import app.viewmodel.ProfileViewModel
import app.translation.Translator
import changepassword.ChangePasswordListener
import changepassword.ChangePasswordState
import changepassword.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import selbetra.ChangePasswordBinding2
import app.network.ServiceLocator
import app.result.ApiInterface

class ChangePasswordFragment : BaseFragment2<ProfileViewModel, ChangePasswordBinding2, BaseRepository>(), ChangePasswordListener {

    /**
     * While this is null, submitPasswords does nothing and shows no progress.
     */
    var loginData: LoginData? = null
    /**
     * Set in onViewCreated; reading it earlier throws, so submitPasswords depends on the view
     * having been created first.
     */
    lateinit var defaultData: DefaultData

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChangePasswordBinding2 {
        return ChangePasswordBinding2.inflate(inflater, container, false)
    }

    override fun createPresenter(): BaseRepository {
        return RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun showProgress() {
        binding.changePasswordView.showContent(true)
    }

    override fun hideProgress() {
        binding.changePasswordView.showContent(false)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the ApiData instance if it is missing, before any stored data is read.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val loginData = ApiData.getLoginData(requireContext())
        this.defaultData = defaultData
        this.loginData = loginData

        // The same state object goes to the title bar listener and to the Compose content, so both
        // act on one form.
        val state = ChangePasswordState().apply {
            listener = this@ChangePasswordFragment
            title = getString(R.string.title_change_password)
            oldPasswordLabel = getString(R.string.old_password)
            oldPasswordError = getString(R.string.enter_old_password_error)
            newPasswordLabel = getString(R.string.new_password)
            newPasswordError = getString(R.string.new_password_error)
            // The 8 passed into the error text matches minPasswordLength below, so change both
            // together.
            invalidLengthError = getString(R.string.invalid_password_length, 8)
            oldNewSameError = getString(R.string.old_new_same_password_error)
            reenterPasswordLabel = getString(R.string.re_enter_new_password)
            reenterPasswordError = getString(R.string.re_enter_password_error)
            passwordMismatchError = getString(R.string.passwords_did_not_match)
            saveLabel = getString(R.string.save)
            minPasswordLength = 8
        }

        binding.changePasswordView.apply {
            titleBar.apply {
                setLeftButton(AMSTitleBar.LeftButton.BACK)
                setTitleBarHeading(state.title)
                setTitleBarListener(TitleBarListener(state))
            }
            composeView.setContent {
                ChangePasswordContent(state)
            }
        }

        // Without a network, the content is switched with showContent(false) straight away.
        if (!Utils.isNetworkAvailable(requireContext())) {
            binding.changePasswordView.showContent(false)
        }

        viewModel.changePassword.observe(
            viewLifecycleOwner,
            Observer {
                // Null values are ignored; any other result hides the progress bar that
                // submitPasswords showed.
                it?.let { result ->
                    binding.progressBar.visibility = View.GONE
                    // A failure with no error body or message shows the text "null", because
                    // toString is applied to the null value.
                    when (result) {
                        is Result.Success ->
                            Translator.translate(getString(R.string.password_change_success_message), ToastShower4(this))
                        is Result.Failure ->
                            Translator.translate(result.errorBody?.message.toString(), ToastLambda(this))
                        else -> Unit
                    }
                    // Only a success goes back, so after a failure the form stays open with its
                    // input for another try.
                    if (result is Result.Success) {
                        handleLeftButton(AMSTitleBar.LeftButton.BACK, this)
                    }
                }
            }
        )
    }

    override fun onTitleBarLeftClick(leftButtonType: AMSTitleBar.LeftButton) {
        handleLeftButton(leftButtonType, this)
    }

    override fun submitPasswords(currentPassword: String, newPassword: String, reenterNewPassword: String) {
        loginData?.let { loginData ->
            binding.progressBar.visibility = View.VISIBLE
            // The !! throws NullPointerException when the default data has no change-password URL.
            // The header joins the token type and the access token with a space, for example
            // "Bearer abc".
            viewModel.changePassword(
                defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                loginData.token_type + " " + loginData.access_token, hashMapOf<String, String>().apply {
                    // These form fields carry the current, new and repeated passwords exactly as
                    // the form passed them.
                    put("old_password", currentPassword)
                    put("new_password", newPassword)
                    put("confirm_password", reenterNewPassword)
                }
            )
        }
    }
}
