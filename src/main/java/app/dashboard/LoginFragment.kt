/*
 * Presents a themed sign-in and sign-up screen, and turns each sign-in route (email and password,
 * Google, Facebook) into a view-model request sent to an API URL read from cached default data.
 * onViewCreated must run first. It loads defaultData, works out the image URLs, layout position
 * and visibility flags, passes them to the embedded login view, builds the Google client when that
 * login is enabled, and attaches observers to the view-model results. The login view then calls
 * the callback overrides, which show the progress bar and send login, register or verify requests.
 * saveLoginData stores the session and then requests auth cookies, which needs loginData to be
 * assigned.
 */
package app.dashboard

import app.common.showFragment
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.obvomex.wordpress.R
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.facebook.FacebookLogin
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.login.ui.LoginCallbacks
import app.theme.UiUtils.VerticalPosition
import app.listener.FragmentListener
import app.common.BaseFragment2
import app.common.BaseRepository
import app.common.FacebookLoginCallback
import selbetra.FragmentLoginBinding
import app.network.ServiceLocator
import app.util.ViewUtils
import app.translation.Translator
import logging.AppLogger
import app.mappers.toColorModel
import app.mappers.toHeaderColorModel
import app.repository.LoginRepository
import app.utility.Utils
import app.viewmodel.ProfileViewModel2
import app.viewmodel.SettingsViewModel
import app.result.ApiInterface

class LoginFragment : BaseFragment2<ProfileViewModel2, FragmentLoginBinding, BaseRepository>(), LoginCallbacks, FragmentListener {

    /**
     * Assigned only in onViewCreated, and only when the Google login setting is exactly 1.
     * onGoogleLogin reads this field directly, so reaching it without that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /** The Google client, or null when Google login is off and it was never built. */
    val googleSignInClient: GoogleSignInClient? get() = if (::mGoogleSignInClient.isInitialized) mGoogleSignInClient else null
    /**
     * Supplies the token type and access token for fetchUserAuthCookies. It must be assigned
     * before that call.
     */
    lateinit var loginData : LoginData
    /**
     * Loaded in onViewCreated. Every callback below dereferences it, so none of them may run
     * before the view is created.
     */
    lateinit var defaultData : DefaultData
    /**
     * Receives every activity result in onActivityResult. A second manager, stored on the
     * BaseActivity, is the one registered with LoginManager.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Scoped to the host activity, so the navigation flag and logout state can be set by any other
     * screen of that activity.
     */
    val loginViewModel: SettingsViewModel by activityViewModels()
    /**
     * Mirrors loginViewModel.isDirectNavigation and stays true until the first value arrives.
     * onForgotClick uses it to choose between restarting HomeActivity and replacing this fragment.
     */
    var directNavigation = true

    /**
     * Sends a plain credential login: login_type 0 with an empty social token and id. Google uses
     * the same request shape with type 2, and Facebook with type 1.
     */
    override fun onSocialLogin(email: String, password: String) {
        ViewUtils.hideKeyboard(this)
        binding.progressBar.visibility = View.VISIBLE
        // The !! throws a NullPointerException when the default data has no login API URL.
        viewModel.login(defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!, hashMapOf(
            "username" to email,
            "password" to password,
            "login_type" to "0",
            "social_access_token" to "",
            "social_id" to ""
        ))
    }

    /**
     * Sends a register request, but only for a password that passes the check below.
     */
    override fun onCredentialsSubmit(email: String, password: String) {
        ViewUtils.hideKeyboard(this)
        // The pattern requires at least eight characters and no whitespace anywhere. For example,
        // "abcd1234" passes, while "abc 12345" and "abc123" fail.
        val passwordPattern = "^(?=\\S+$).{8,}$"
        val matcher: Matcher = Pattern.compile(passwordPattern).matcher(password)
        if (matcher.matches()) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.register(defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!, email, password)
        } else {
            // On failure no request is sent. The hint goes through Translator before the toast
            // shows it.
            Translator.translate(resources.getString(R.string.password_eight_character)) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the fragment's Facebook callback manager first. Only request code
        // 102, the code onGoogleLogin starts with, is then treated as Google sign-in.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so a failed
                // attempt never shows the progress bar. A null email, token or id is sent as an
                // empty string.
                val account = task.getResult(ApiException::class.java)
                binding.progressBar.visibility = View.VISIBLE
                viewModel.login(defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!, hashMapOf(
                    "username" to (account.email ?: ""),
                    "password" to "",
                    "login_type" to "2",
                    "social_access_token" to (account.idToken ?: ""),
                    "social_id" to (account.id ?: "")
                ))
            } catch (e: ApiException) {
                e.printStackTrace()
                AppLogger.logError(LoginFragment::class.java.name, "signInResult:failed code=" + e.statusCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as the lifecycle owner, so the dispatcher only uses it
        // while the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    try {
                        // Guest browsing counts as allowed unless the setting is present and not 1
                        val isHomeViewAccess = defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.let { it == 1 } ?: true

                        // Example: inside HomeActivity with guest browsing absent or 1, the
                        // fragment is passed to replaceFragment. With the setting at 0, or in any
                        // other host activity, finishAffinity closes this activity and those below
                        // it with the same affinity.
                        if(requireActivity() is HomeActivity && isHomeViewAccess) {
                            (requireActivity() as HomeActivity).replaceFragment(this@LoginFragment)
                        }else {
                            requireActivity().finishAffinity()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ProfileViewModel2> {
        return ProfileViewModel2::class.java
    }

    override fun onPause() {
        super.onPause()
        // Shows the bottom bar again after onViewCreated hid it, each time the fragment pauses
        // inside HomeActivity.
        if (requireActivity() is HomeActivity)
            (requireActivity() as HomeActivity).showBottomBar()
    }

    override fun createPresenter(): BaseRepository {
        // The cast to ApiInterface throws ClassCastException if ServiceLocator returns another
        // type.
        return LoginRepository(
            ServiceLocator.create(apiClient) as ApiInterface
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the MainActivity image group, or HomeActivity's bottom bar, while this screen is
        // shown.
        if(requireActivity() is MainActivity){
            (activity as MainActivity).mImagesGroup.visibility = View.GONE
        }
        if(requireActivity() is HomeActivity){
            (activity as HomeActivity).hideBottomBar()
        }
        loginViewModel.isDirectNavigation.observe(viewLifecycleOwner) { shouldLoadProfile ->
            directNavigation = shouldLoadProfile
        }
        try {
            // Makes this fragment the BaseActivity's sessionStore. A failure here is only printed
            // and setup continues.
            if (requireActivity() is BaseActivity) {
                (requireActivity() as BaseActivity).sessionStore = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The !! throws if the data holder singleton was never created.
        defaultData = ApiData.ApiDataHolder.instance!!.getDefaultData(requireContext())

        // Stays empty unless a logo image name is set. In that case it is aws_url/user_id/app_id/
        // followed by the logo directory and the file name. A null directory is written as the
        // text null.
        var logoUrl = ""
        if (defaultData.theme?.loginSignupScreen?.login_screen_app_logo_image != null) {
            val header = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/"
            val bodyDirectory = defaultData.aws_directory?.loginRegister?.loginLogo?.logo
            logoUrl =
                "$header$bodyDirectory${defaultData.theme?.loginSignupScreen?.login_screen_app_logo_image}"
        }
        // A missing or zero user id on the login screen falls back to the app's user id
        val header = "${defaultData.aws_url}/${if (defaultData.theme?.loginSignupScreen?.user_id != null && defaultData.theme?.loginSignupScreen?.user_id != 0) defaultData.theme?.loginSignupScreen?.user_id else defaultData.user_id}/${defaultData.app_id}/"
        // With a login-screen user_id of null or 0 and an app user_id of 42, the header is
        // aws_url/42/app_id/. With a login-screen user_id of 9, it is aws_url/9/app_id/.
        val bodyDirectory = defaultData.aws_directory?.loginRegister?.loginBackground?.background
        // Built even when no background image is set. In that case the file part is the text null.
        val url = "$header$bodyDirectory${defaultData.theme?.loginSignupScreen?.login_screen_bg_image}"

        // "bottom" and "down" give BOTTOM and "up" gives TOP. "center", null and any other text
        // give CENTER.
        val layout = when (defaultData.theme?.loginSignupScreen?.login_screen_layout) {
            "bottom" -> {
                VerticalPosition.BOTTOM
            }
            "up" -> {
                VerticalPosition.TOP
            }
            "down" -> {
                VerticalPosition.BOTTOM
            }
            "center", null -> {
                VerticalPosition.CENTER
            }
            else -> {
                VerticalPosition.CENTER
            }
        }
        // Shape code passed to the view as socialIconsColor: circle is 1, square 2, oval 3,
        // rectangle 4. Null, empty or unknown text falls back to 1.
        val socialIconsShape = if (!defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape.isNullOrEmpty()) {
            when (defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape.toString()) {
                "circle" -> 1
                "square" -> 2
                "oval" -> 3
                "rectangle" -> 4
                else -> 1
            }
        } else {
            1
        }

        // A null stack status counts as 0. Only exactly 1 sets isStackIconsClicked.
        val socialIconsStackType = defaultData.theme?.loginSignupScreen?.login_screen_social_icons_stack_status ?: 0
        // These defaults stay when general_settings is null: no social buttons, email login on, no
        // terms links.
        var showSocialLogin = false
        var mEnableLoginWithEmail = true
        var mShowTermsAndPrivacyLinks = false
        var showGoogleLogin = false
        var showFacebookLogin = false
        defaultData.theme?.app_settings?.general_settings?.let {
            showGoogleLogin = it.social_login_google_allowed_bool == 1
            showFacebookLogin = it.social_login_fb_allowed_bool == 1
            // Email login is forced on whenever the layout setting is null or empty, whatever
            // enable_login_with_email says.
            mEnableLoginWithEmail = if(defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()) {
                true
            }else {
                it.enable_login_with_email == 1
            }
            // Social login counts as on when either flag is anything but 0, including null, while
            // each button needs exactly 1. Example: with Google null and Facebook 0,
            // showSocialLogin is true but neither button is shown.
            showSocialLogin = it.social_login_fb_allowed_bool != 0 || it.social_login_google_allowed_bool != 0
            // Terms and privacy links are shown only when both social login and email login are
            // on.
            mShowTermsAndPrivacyLinks = if (showSocialLogin && mEnableLoginWithEmail) {
                true
            } else {
                false
            }
        }

        // Sends the view's events back to this fragment's callback overrides.
        binding.amsLoginView.setListener(this)
        // Each color setting is applied only when present and non-empty, and then only its first
        // color is used. Absent settings leave that property unassigned in this block.
        binding.amsLoginView.initLoginUi {
            bgBitmap = Utils.logoImageBitmap
            logoTxt = getString(R.string.and)
            bgImg = url
            logoImg = logoUrl
            defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.app_data?.let {
                btnBgColor = it.toColorModel()
            }
            defaultData.theme?.loginSignupScreen?.login_screen_button_text_color_object?.app_data?.let {
                btnTxtColor = it.toColorModel().colors?.get(0)
            }
            forgotPswTxt = getString(R.string._forgot_password)
            btnTxt = getString(R.string.continue_)
            emailHint = getString(R.string.email)
            shouldShowFb = showFacebookLogin
            shouldShowGoogle = showGoogleLogin
            mTermsLinkLayout = mShowTermsAndPrivacyLinks
            isEnableLoginWithEmail = mEnableLoginWithEmail
            isEnableSocialLogin = showSocialLogin
            isDefaultLayout = defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()
            isTermsUrlAvailable = !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()
            layoutType = layout
            requiredComponentTxt = getString(R.string.password)
            defaultData.theme?.loginSignupScreen?.opacity_color_object?.app_data?.toColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) overlayColor = colors.first()
            }
            requiredTxt = getString(R.string.password)
            defaultData.theme?.loginSignupScreen?.login_screen_primary_color_object?.app_data?.toColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) primaryColor = colors.first()
            }
            defaultData.theme?.loginSignupScreen?.login_screen_primary_text_color_object?.app_data?.toHeaderColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) primaryTextColor = colors.first()
            }
            privacyLinkTxt = getString(R.string.privacy)
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_color_object?.app_data?.toColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) secondaryColor = colors.first()
            }
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_text_color_object?.app_data?.toHeaderColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) secondaryTextColor = colors.first()
            }
            // Guest mode is on when the setting is absent or exactly 1, the same rule the back
            // handler uses.
            isGuestMode = defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool.let { it == null || it == 1 }
            socialIconsColor = socialIconsShape
            isStackIconsClicked = socialIconsStackType == 1
            termsLinkTxt = getString(R.string.terms_condition)
            defaultData.theme?.loginSignupScreen?.login_signup_screen_text_color_object?.app_data?.toColorModel()?.colors?.let { colors ->
                if (colors.isNotEmpty()) textColor = colors.first()
            }
            textFontSize = defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_size
            helperInfoTxt = getString(R.string.byCreating)
            signUpText = defaultData.theme?.loginSignupScreen?.login_signup_screen_text
            emailErrorTxt = getString(R.string._email_empty)
            emailValidErrorTxt = getString(R.string.valid_email)
            passwordErrorTxt = getString(R.string.empty_password)
            // Replaces the password text assigned to requiredComponentTxt earlier in this block.
            requiredComponentTxt = getString(R.string.new_password)
            requiredTxt = getString(R.string.password)
            // The font family is applied only to the default layout, which is when the layout
            // setting is null or empty.
            if (isDefaultLayout) {
                fontFamily = defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_family
            }
        }


        // Uses the same exactly-1 rule as showGoogleLogin. When the rule fails,
        // mGoogleSignInClient stays uninitialized.
        if (defaultData.theme?.app_settings?.general_settings?.social_login_google_allowed_bool == 1) {
            // Configure and build the GoogleSignInClient object
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
            // Build a GoogleSignInClient with the options specified.
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        }

        // The fragment keeps its own callback manager for onActivityResult. The activity gets a
        // separate one that LoginManager reports to.
        FacebookSdk.sdkInitialize(requireActivity())
        callbackManager = CallbackManager.Factory.create()

        ((requireActivity() as? BaseActivity))?.let {
            // Skips the Facebook setup if the fragment is no longer attached.
            if (!isAdded) return@let
            it.loginManager = LoginManager.getInstance()
            it.callbackManager = CallbackManager.Factory.create()
            // FacebookLoginCallback is given the activity, not this fragment.
            it.loginManager!!.registerCallback(it.callbackManager, FacebookLoginCallback(it))
        }

        // Each result stream is observed with the view lifecycle, so observation stops when the
        // view is destroyed. Each observer receives this fragment.
        viewModel.loginResult.observe(viewLifecycleOwner, LoginResultObserver(this))

        viewModel.registerResult.observe(viewLifecycleOwner, RegisterResultObserver(this))

        viewModel.verifyResult.observe(viewLifecycleOwner, VerifyResultObserver(this))

        viewModel.userAuthCookies.observe(viewLifecycleOwner, ProfileLoadObserver(this))

        viewModel.launchHome.observe(viewLifecycleOwner, HomeNavigationObserver(this))

        // The logout state comes from the activity-scoped view model, so a logout triggered
        // elsewhere in the activity reaches this observer.
        loginViewModel.logoutState.observe(viewLifecycleOwner, GoogleSignOutObserver(this))
    }

    override fun onHomeClick() {
        // Opens the configured terms page. The !! throws when no terms URL is set, which is the
        // case the view learns about through isTermsUrlAvailable.
        val termsFragment = TermsWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!)
            }
        }
        // Inside HomeActivity, the shared showFragment helper is used. Elsewhere the fragment is
        // added over container and put on the back stack, so back returns here.
        if (requireActivity() is HomeActivity) {
            showFragment(termsFragment)
        } else {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.container, termsFragment).addToBackStack(null).commit()
        }
    }

    override fun onForgotClick() {
        // When directNavigation is true, HomeActivity starts in a fresh task that clears every
        // activity already in it. Otherwise this fragment is replaced, and the cast throws if
        // HomeActivity is not the host.
        if(directNavigation) {
            val intent = Intent(requireActivity(), HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            requireActivity().startActivity(intent)
        }else {
            (requireActivity() as HomeActivity).replaceFragment(this@LoginFragment)
        }
    }

    override fun onSignUpClick() {
        ViewUtils.hideKeyboard(this)
        // Opens ForgotPasswordFragment, routed the same way as the terms page in onHomeClick.
        val forgotPasswordFragment = ForgotPasswordFragment()
        if (requireActivity() is HomeActivity) {
            showFragment(forgotPasswordFragment)
        } else {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.container, forgotPasswordFragment).addToBackStack(null).commit()
        }
    }

    override fun onError(email: String) {
        ViewUtils.hideKeyboard(this)
        binding.progressBar.visibility = View.VISIBLE
        // Asks the server to verify the given email. The reply arrives through verifyResult.
        viewModel.verify(defaultData.api_version_info?.api_ams_wc_verify_user?.apiUrl!!, email)
    }

    override fun onLoginClick() {
        if (!isAdded) return
        // Requests email and public_profile read permissions through the LoginManager that
        // onViewCreated set on the activity. If that manager is null, nothing happens. The cast
        // throws if the host is not a BaseActivity.
        val activity = requireActivity() as BaseActivity
        activity.loginManager?.logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    override fun onFacebookLogin(facebookLogin: FacebookLogin?) {
        try {
            binding.progressBar.visibility = View.VISIBLE
            // Sends the Facebook email, token and id as login_type 1, with missing fields sent as
            // empty strings. facebookLogin must be non-null.
            viewModel.login(defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!, hashMapOf(
                "username" to (facebookLogin!!.email ?: ""),
                "password" to "",
                "login_type" to "1",
                "social_access_token" to (facebookLogin.token ?: ""),
                "social_id" to (facebookLogin.id ?: "")
            ))
        } catch (e: ApiException) {
            e.printStackTrace()
            AppLogger.logError(LoginFragment::class.java.name, "signInResult:failed code=" + e.statusCode)
        }
    }

    companion object {
        const val EMPTY_FLAGS = 0

        @JvmStatic
        fun saveLoginData(context: LoginFragment, data: LoginData) {
            val cmsSharedPreferences =
                context.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val editor = cmsSharedPreferences.edit()
            editor.putBoolean("isLoggedIn", true)
            // apply writes in the background, so the flag may not be on disk yet when the cookie
            // request starts.
            editor.apply()
            ApiData.ApiDataHolder.instance!!.saveLoginData(context.requireContext(), Gson().toJson(data))
            context.fetchUserAuthCookies()
        }
    }

    override fun onGoogleLogin() {

        // Checks connectivity first. Offline, it only shows a translated toast and starts no
        // sign-in.
        if (Utils.isNetworkAvailable(requireContext())) {
            // Reads the client directly, so this path must only be reachable when Google login was
            // enabled.
            val signInIntent: Intent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, 102)
        } else {
            Translator.translate(getString(R.string.network_offline)) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun fetchUserAuthCookies() {
        // The authorization value is the token type and the access token joined by a space, for
        // example "Bearer abc123". The reply arrives through userAuthCookies.
        viewModel.fetchCookies(
            url =  defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
            token = "${loginData.token_type} ${loginData.access_token}")
    }
}
