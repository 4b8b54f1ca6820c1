/*
 * Shows an edit-profile screen prefilled with first name, last name and email taken from the
 * fragment arguments, then reacts to the edit-profile result published by its ViewModel. The save
 * button's click goes to MenuClickListener with code 4. On success the returned value is stored as
 * JSON through ApiData, the activity-scoped SettingsViewModel's profileUpdated flag is set and
 * HomeActivity.replaceFragment is called. On failure an error toast shows the error body's
 * message, and the title bar's back button is delegated to HomeActivity.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import app.common.BaseFragment2
import app.toast.ToastFactory as ToastHelper
import app.network.ServiceLocator
import app.repository.RemoteRepository
import app.result.ApiInterface
import app.result.Result
import app.ui2.MenuClickListener
import app.ui3.TitleBarListener
import app.viewmodel.ProfileViewModel
import app.viewmodel.SettingsViewModel
import app.databinding.FragmentEditProfileBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson

class EditProfileFragment() : BaseFragment2<ProfileViewModel, FragmentEditProfileBinding, RemoteRepository>(),
    TitleBarListener {

    /**
     * Built from the activity's store, extras and factory, so any fragment of the same activity
     * that asks for SettingsViewModel this way gets this same instance and sees profileUpdated.
     */
    val profileViewModel: SettingsViewModel by createViewModelLazy(
        SettingsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Both are filled from ApiData in onViewCreated and stay null until it runs.
     */
    var loginData: LoginData? = null
    var defaultData: DefaultData? = null

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun onActionClick() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditProfileBinding {
        return FragmentEditProfileBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): RemoteRepository {
        // The cast throws ClassCastException if ServiceLocator.create returns something that is
        // not an ApiInterface.
        return RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun onTitleClick() {

    }

    /**
     * The cast fails if this fragment is hosted by an activity other than HomeActivity.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
       (requireActivity() as HomeActivity).handleLeftButton(button, this)
    }

    /**
     * Right-button and text-change events from the title bar are ignored on this screen.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    override fun onTextChanged(text: String) {
    }

    companion object {
        const val INITIAL_STATE = 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or missing keys fall back to an empty string, so the fields start
        // blank.
        val firstname = arguments?.getString("first_name") ?: ""
        val lastname = arguments?.getString("last_name") ?: ""
        // The default covers a missing key; the elvis still covers arguments being null.
        val email = arguments?.getString("email", "") ?: ""

        // instance!! throws if the ApiData holder has not been created before this view is built.
        loginData = ApiData.ApiDataHolder.instance!!.getLoginData(requireContext())
        defaultData = ApiData.ApiDataHolder.instance!!.getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarHeading(getString(R.string.my_profle))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)

        // The click is handed to MenuClickListener with this fragment and action code 4.
        binding.btnSave.setOnClickListener(MenuClickListener(this, 4))
        binding.etFirstName.setText(firstname)
        binding.etLastName.setText(lastname)
        binding.etEmail.setText(email)

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and binding
        // is not touched afterwards. Null values are skipped and leave the progress bar as it is.
        viewModel.editProfile.observe(viewLifecycleOwner) {
            if (it != null) {
                // Any non-null result, success or failure, hides the progress bar before it is
                // handled.
                binding.progressBar.visibility = View.GONE

                when (it) {
                    is Result.Success -> {
                        ToastHelper.makeToast(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                        // The success value is serialized to JSON with a new Gson and passed to
                        // saveUserProfileData.
                        ApiData.ApiDataHolder.instance!!.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                        // This runs before replaceFragment, so the shared flag is already set when
                        // the screen changes.
                        profileViewModel.profileUpdated.value = true
                        (requireActivity() as HomeActivity).replaceFragment(this)
                    }
                    is Result.Failure -> {
                        // On failure the user stays on this screen with the fields as they were.
                        ToastHelper.error(
                            requireContext(),
                            it.errorBody?.message.toString()
                        ).show()
                    }
                }
            }
        }

    }

}
