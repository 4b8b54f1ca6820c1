/*
 * Shows the forgot-password screen and sends a reset-link request for the email the user enters.
 * In onViewCreated it reads app config from the ApiData singleton and fills a ForgotStyle with
 * strings, a background image URL and theme colors. It then renders ForgotPasswordComposable into
 * the binding's compose view. The binding's view is given this fragment as its listener, so submit
 * and cancel come back through ForgotPasswordCallbacks. A submit hides the keyboard, shows the
 * progress bar and asks the view model to post the email, and ForgotPasswordObserver handles the
 * result. Cancel and the system back button leave the screen the same way.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import app.common.BaseFragment
import app.repository.ForgotPasswordRepository
import app.result.ApiInterface
import app.ui.ForgotPasswordCallbacks
import app.ui.ForgotPasswordComposable
import app.ui.ForgotStyle
import app.viewmodel.ForgotPasswordViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.databinding.FragmentForgotPasswordBinding
import app.network.ServiceLocator
import app.util.ViewUtils
import app.glue.ColorUtils

class ForgotPasswordFragment : BaseFragment<FragmentForgotPasswordBinding, ForgotPasswordViewModel, ForgotPasswordRepository>(), ForgotPasswordCallbacks {
    /**
     * Set in onViewCreated and read by onEmailSubmit, so a submit that arrived before the view was
     * created would throw UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    override fun onCancel() {
        // Inside HomeActivity the screen is left through its replaceFragment with this fragment;
        // in any other host the top back stack entry is popped.
        if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).replaceFragment(this)
        else requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onEmailSubmit(email: String) {
        // The keyboard is hidden only while both the view and the activity are still attached,
        // because the window token comes from the view.
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        binding.progressBar.isVisible = true
        // The reset-link URL must be present in the config, since the !! throws
        // NullPointerException when any link in that chain is null; the reply arrives through
        // forgotPasswordResult, observed in onViewCreated.
        viewModel.onForgotPassword(defaultData.api_version_info?.api_ams_wc_post_send_password_reset_link?.apiUrl!!, email)
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, parent: android.view.ViewGroup?): FragmentForgotPasswordBinding {
        return FragmentForgotPasswordBinding.inflate(inflater,parent,false)
    }

    override fun createPresenter(): ForgotPasswordRepository {
        // The client from ServiceLocator is cast to ApiInterface, which throws ClassCastException
        // if it is some other type.
        return ForgotPasswordRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<ForgotPasswordViewModel> {
        return ForgotPasswordViewModel::class.java
    }
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.let {
            // The fragment is the lifecycle owner here, so the callback is enabled only while the
            // fragment is started and is removed when it is destroyed.
            it.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // This repeats the exit path of onCancel, so that back and cancel behave
                    // alike.
                    try {
                        if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).replaceFragment(this@ForgotPasswordFragment)
                        else requireActivity().supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        // Failures are printed and swallowed, for example an IllegalStateException
                        // from requireActivity once the fragment has been detached.
                        e.printStackTrace()
                    }
                }
            })
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //set data from api
        if (ApiData.instance==null)
            // The singleton is created on first use so that getDefaultData has an instance to read
            // from.
            ApiData.instance = ApiData()
        defaultData = ApiData.getDefaultData(requireContext())
        binding.amsForgotPassword.setListener(this)
        // Because the observer is bound to the view lifecycle, a recreated view does not receive
        // results twice.
        viewModel.forgotPasswordResult.observe(viewLifecycleOwner, ForgotPasswordObserver(this))
        // With aws_url "base", user_id 5, app_id 9, background "bg/" and image "a.png", the result
        // is "base/5/9/bg/a.png". The last two parts are joined with no separator, and any null
        // part appears as "null".
        val actualBackgroundUrl = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/" +  defaultData.aws_directory?.loginRegister?.loginBackground?.background  + defaultData.theme?.loginSignupScreen?.login_screen_bg_image
        ViewUtils.loadImage(this, actualBackgroundUrl)
        var backgroundGravity = "center"
        when (defaultData.theme?.loginSignupScreen?.login_screen_layout?.isNotEmpty()) {
            true -> {
                // no position-specific handling on this screen
                when (defaultData.theme?.loginSignupScreen?.login_screen_layout) {
                    "up" -> {}
                    "center" -> {}
                    "down" -> {}
                    "bottom" -> {}
                }
            }
            else -> {}
        }
        val forgotPasswordComposeView = binding.amsForgotPassword
        val forgotStyle = ForgotStyle()
        forgotStyle.title = getString(R.string._forgot_password)
        forgotStyle.description = getString(R.string.resetPassInfo)
        forgotStyle.buttonText = getString(R.string.continue_)
        forgotStyle.backgroundUrl = actualBackgroundUrl
        forgotStyle.emailLabel = getString(R.string.email)
        // fetched but not passed to the style
        getString(R.string.email_empty)
        getString(R.string.valid_email)
        // Any non-null layout value, even an empty string, replaces the "center" default.
        defaultData.theme?.loginSignupScreen?.login_screen_layout?.let { backgroundGravity = it }
        forgotStyle.screenLayout = backgroundGravity
        defaultData.theme?.loginSignupScreen?.login_screen_button_text_color_object?.let {
            // Only the first color of the model is used. A null list, or one that isValidList
            // rejects, leaves the style's default in place.
            val forgotButtonTextColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonTextColor != null && ViewUtils.isValidList(forgotButtonTextColor)) forgotStyle.buttonTextColor = forgotButtonTextColor.first()
        }
        defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.let {
            // The button color keeps the whole color model, while the other style fields take only
            // its first color.
            forgotStyle.buttonColor = ColorUtils.toColorModel(it.app_data)
        }
        defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            // first color is read but not stored
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotButtonBgColor.first()
        }
        // Each of the color blocks that follow uses the same first-color rule, and a missing theme
        // object leaves its field unchanged.
        defaultData.theme?.loginSignupScreen?.login_screen_secondary_text_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.secondaryTextColor = forgotButtonBgColor.first()
        }
        defaultData.theme?.loginSignupScreen?.login_screen_primary_text_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.primaryTextColor = forgotButtonBgColor.first()
        }
        defaultData.theme?.loginSignupScreen?.opacity_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.opacityColor = forgotButtonBgColor.first()
        }
        defaultData.theme?.loginSignupScreen?.login_signup_screen_text_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.screenTextColor = forgotButtonBgColor.first()
        }
        defaultData.theme?.loginSignupScreen?.login_screen_secondary_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.secondaryColor = forgotButtonBgColor.first()
        }
        defaultData.theme?.loginSignupScreen?.login_screen_primary_color_object?.let {
            val forgotButtonBgColor = ColorUtils.toColorModel(it.app_data).colors
            if(forgotButtonBgColor != null && ViewUtils.isValidList(forgotButtonBgColor)) forgotStyle.primaryColor = forgotButtonBgColor.first()
        }

        // If composeView is null, nothing is rendered; the style is filled in completely before it
        // is handed over.
        forgotPasswordComposeView.composeView?.setContent {
            ForgotPasswordComposable(forgotPasswordComposeView, forgotStyle)
        }

    }
}
