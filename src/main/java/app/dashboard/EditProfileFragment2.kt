/*
 * onViewCreated first reads the login and default data and sets up the title bar. It then puts the
 * Compose form inside a Material theme that matches the app's mode, and last it observes
 * viewModel.editProfile. The form keeps its values in remembered states, and its Save button hands
 * them to NameFormSubmitAction. When a result arrives, the observer hides the progress bar and
 * reports the outcome with a toast. After a success it also stores the profile, raises the shared
 * profileUpdated flag and asks HomeActivity to replace this fragment.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.databinding.FragmentEditProfileComposeBinding
import app.network.ServiceLocator
import app.repository.RemoteRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.translation.Translator
import app.ui3.TitleBarListener
import app.viewmodel.ProfileViewModel
import app.viewmodel.SettingsViewModel
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * Edit profile screen drawn in Compose: first and last name (sent on save) and the email, filled from
 * the "first_name", "last_name" and "email" arguments.
 */
class EditProfileFragment2 : BaseFragment2<ProfileViewModel, FragmentEditProfileComposeBinding, RemoteRepository>(),
    TitleBarListener {

    /**
     * This view model is scoped to the activity, not the fragment, so other fragments of the same
     * activity can read the profileUpdated value set after a save.
     */
    val profileViewModel: SettingsViewModel by activityViewModels()
    var loginData: LoginData? = null
    /**
     * This is lateinit and stays unset until onViewCreated assigns it, so reading it earlier
     * throws.
     */
    lateinit var defaultData: DefaultData
    /**
     * The value is read once, when the fragment is constructed. It is used as the label text
     * colour of the last-name and email fields.
     */
    val fieldBackgroundColor: Color = ThemeColors.secondaryTextColor

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileComposeBinding.inflate(inflater, container, false)

    /**
     * The repository is built over the service that ServiceLocator creates from the base class's
     * apiClient, cast to ApiInterface.
     */
    override fun createPresenter() = RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    /**
     * Back and any other left button are handled by the host, and the cast assumes that host is a
     * HomeActivity.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(button, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both are read again from storage each time the view is created.
        loginData = ApiData.getLoginData(requireContext())
        defaultData = ApiData.getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarHeading(getString(R.string.my_profle))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // The form's fields and button take the light or dark colours of the app's appearance.
        val colorScheme = if (ThemeColors.theme == ThemeMode.DARK) darkColorScheme() else lightColorScheme()
        binding.composeView.setContent { MaterialTheme(colorScheme) { EditProfileContent() } }

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Every result
        // hides the progress bar first, whatever its outcome.
        viewModel.editProfile.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            when (it) {
                is Result.Success -> {
                    // On success, the message is translated and then toasted.
                    Translator.translate(getString(R.string.profile_update_success), ShowLongToastAction(this))
                    // The profile is saved before the flag is set and the screen is replaced, so
                    // anything reacting to profileUpdated finds the new data already stored.
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                    profileViewModel.profileUpdated.value = true
                    (requireActivity() as HomeActivity).replaceFragment(this)
                }
                is Result.Failure -> Translator.translate(it.errorBody?.message.toString(), ShowShortToastAction(this))
            }
        }
    }

    @Composable
    fun EditProfileContent() {
        // remember keeps the typed text across recompositions. The arguments only seed it on the
        // first composition, and a missing argument starts the field empty.
        val firstName = remember { mutableStateOf(arguments?.getString("first_name") ?: "") }
        val lastName = remember { mutableStateOf(arguments?.getString("last_name") ?: "") }
        val email = remember { mutableStateOf(arguments?.getString("email") ?: "") }
        // Both flags start false and are passed to NameFormSubmitAction along with the name
        // states. A field shows error styling only while its flag is true.
        val showFirstNameError = remember { mutableStateOf(false) }
        val showLastNameError = remember { mutableStateOf(false) }

        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // The label comes from NameFieldLambda, built with this fragment and invoked inside
            // the label slot.
            OutlinedTextField(
                value = firstName.value,
                onValueChange = { firstName.value = it },
                label = { NameFieldLambda(this@EditProfileFragment2)() },
                isError = showFirstNameError.value,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = lastName.value,
                onValueChange = { lastName.value = it },
                label = { Text(getString(R.string.lname_name), color = fieldBackgroundColor, fontFamily = AxiformaFonts.secondaryFontFamily) },
                isError = showLastNameError.value,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
            )
            // The email is shown but cannot be edited. With enabled set to false and an
            // onValueChange that ignores input, it keeps the value from the arguments.
            OutlinedTextField(
                value = email.value,
                onValueChange = {},
                enabled = false,
                label = { Text(getString(R.string.email), color = fieldBackgroundColor, fontFamily = AxiformaFonts.secondaryFontFamily) },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
            )
            // A new NameFormSubmitAction is built on each recomposition, holding the current field
            // and error states.
            Button(
                onClick = NameFormSubmitAction(showFirstNameError, showLastNameError, firstName, lastName, this@EditProfileFragment2),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
            ) {
                Text(getString(R.string.save), fontFamily = AxiformaFonts.primaryFontFamily)
            }
        }
    }
}
