/*
 * Runs the change-password screen. On view creation it loads the stored default configuration and
 * login data from ApiData, sets up the title bar with a back button and wires the save button.
 * Saving checks the three inputs in order. When all are filled, it passes their trimmed values to
 * ProfileViewModel.changePassword, along with the endpoint URL from the default data and a bearer
 * token. The outcome comes back through the view model's changePassword LiveData: failure shows an
 * error toast, while success shows a confirmation and leaves the screen.
 */
package app.dashboard

import app.common.handleLeftButton
import app.toast.ToastFactory
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import app.myapps.MultiClickListener
import app.repository.RemoteRepository
import app.result.ApiInterface
import app.result.Result
import app.ui3.TitleBarListener
import app.viewmodel.ProfileViewModel
import app.network.ServiceLocator
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import selbetra.ChangePasswordBinding

class ChangePasswordFragment2 : BaseFragment2<ProfileViewModel, ChangePasswordBinding, BaseRepository>(), TitleBarListener {
    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    /**
     * Assigned in onViewCreated before the save listener exists, so the listener never reads it
     * uninitialized.
     */
    lateinit var defaultData: DefaultData
    @JvmField var loginData: LoginData? = null

    /**
     * Left empty, as are the other search and right-button callbacks; this screen sets only a
     * heading and a back button on its title bar.
     */
    override fun onSearchCleared() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!
        defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!
        loginData = ApiData.getLoginData(requireContext())

        binding.apply {
            titleBar.setTitleBarHeading(getString(R.string.change_password))
            titleBar.setTitleBarListener(this@ChangePasswordFragment2)
            titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)

            btnSave.setOnClickListener {
                when {
                    // The first blank field wins: with the current password filled and both others
                    // blank, only the new-password toast appears. Whitespace-only input counts as
                    // blank.
                    oldPasswordInput.text.isNullOrBlank() -> {
                        ToastFactory.makeToast(
                            requireContext(),
                            getString(R.string.please_enter_current_password),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    newPasswordInput.text.isNullOrBlank() -> {
                        ToastFactory.makeToast(
                            requireContext(),
                            getString(R.string.please_enter_new_password),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    confirmPasswordInput.text.isNullOrBlank() -> {
                        ToastFactory.makeToast(
                            requireContext(),
                            getString(R.string.please_enter_confirm_password),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // Reached only when all three fields are non-blank, so each text is
                        // non-null and trimming only drops outer spaces, e.g. " abc1 " becomes
                        // "abc1". The !! throws if the default data has no change-password URL.
                        this@ChangePasswordFragment2.getViewModel().changePassword(
                            defaultData.api_version_info?.api_ams_wc_change_password?.apiUrl!!,
                            "bearer ${loginData?.access_token}",
                            hashMapOf("old_password" to oldPasswordInput.text?.trim().toString(),
                            "new_password" to newPasswordInput.text?.trim().toString(),
                            "confirm_password" to confirmPasswordInput.text?.trim().toString())
                        )
                    }
                }
            }
        }

        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        getViewModel().changePassword.observe(viewLifecycleOwner) { it ->
            when (it) {
                is Result.Failure -> {
                    ToastFactory.makeToast(
                        requireContext(),
                        getString(R.string.password_change_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is Result.Success -> {
                    ToastFactory.makeToast(
                        requireContext(),
                        getString(R.string.password_changed_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Leaves the screen only after success; on failure the form stays open for
                    // another try.
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ChangePasswordBinding = ChangePasswordBinding.inflate(inflater, container, false)

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun onTextChanged(word: String) {}

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        handleLeftButton(buttonType, this)
    }

    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton) {}

    override fun onSearchClick() {}

    /**
     * The cast to ApiInterface throws if ServiceLocator.create returns some other type.
     */
    override fun createPresenter(): BaseRepository =
        RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
