/*
 * Builds the account screen: it loads stored defaults, login state and the cached profile, then
 * shows or hides menu rows and starts the profile and country requests. onViewCreated runs the
 * setup steps in a fixed order, because later steps read fields that earlier ones fill, such as
 * defaultData, isLoggedIn and loginData. Row taps all go through onClick, which opens other
 * screens through HomeActivity or starts the logout confirmation. Results return through LiveData
 * observers on two view models: the fragment's own ProfileViewModel and an activity-scoped
 * SettingsViewModel.
 */
package app.dashboard

import app.common.addFragment
import app.common.handleLeftButton
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment
import app.common.BaseRepository
import app.databinding.FragmentProfileBinding
import app.repository.RemoteRepository
import app.result.ApiInterface
import app.network.ServiceLocator
import theme.AppTheme as ThemeMode
import app.ui3.TitleBarListener
import app.viewmodel.ProfileViewModel
import app.viewmodel.SettingsViewModel
import coil.load
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.glue.ColorUtils

class ProfileFragment : BaseFragment<FragmentProfileBinding, ProfileViewModel, BaseRepository>(),
    TitleBarListener,
    View.OnClickListener {

    /**
     * Read from shared preferences in loadLoginState; it drives updateMenuVisibility and
     * updateGreeting.
     */
    var isLoggedIn = false
    /**
     * Set first in onViewCreated; any setup step or click that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    var userProfile: UserProfileData? = null

    private val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Returns the activity-scoped SettingsViewModel, not the fragment's ProfileViewModel, which
     * getViewModel() returns.
     */
    val profileViewModel: SettingsViewModel get() = settingsViewModel
    /**
     * Assigned only when logout() builds the confirmation dialog.
     */
    lateinit var mDialog: AlertDialog

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                // First and last name fall back to an empty string, but email is passed as is, so
                // it may be null.
                binding.clProfile.id -> {
                    val bundle = Bundle()
                    bundle.putString("first_name", userProfile?.first_name ?: "")
                    bundle.putString("last_name", userProfile?.last_name ?: "")
                    bundle.putString("email", userProfile?.email)
                    val fragment = EditProfileFragment()
                    fragment.arguments = bundle
                    (requireActivity() as HomeActivity).showFragment(fragment, true)
                }

                binding.clOrders.id -> {
                    // Calls the private addFragment below, since a member function wins over the
                    // imported extension of the same name.
                    addFragment(
                        MyOrdersFragment()
                    )
                }

                binding.clPassword.id -> (requireActivity() as HomeActivity).showFragment(
                    ChangePasswordFragment(),
                    true
                )

                // With store_authorization equal to 0 the tap does nothing; otherwise the shared
                // view model logs out before the login screen opens.
                binding.clLogin.id -> if (defaultData.store_authorization != 0) {
                    profileViewModel.logout()
                    (requireActivity() as HomeActivity).showFragment(LoginFragment(), true)
                }

                binding.clLogout.id -> logout()

                binding.clSettings.id -> {
                    (requireActivity() as HomeActivity).showFragment(SettingsFragment(), true)
                }

                binding.clAddress.id -> {
                    (requireActivity() as HomeActivity).showFragment(AddressFragment(), true)
                }

                binding.clChat.id -> {
                    var title = ""
                    // The title stays empty unless the profile chat label is set, and ChatFragment
                    // receives it under "chat_title".
                    if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInProfile != null) {
                        title =
                            defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInProfile
                                ?: ""
                    }
                    val chatFragment = ChatFragment()
                    val bundle = Bundle()
                    bundle.putString("chat_title", title)
                    chatFragment.arguments = bundle
                    addFragment(chatFragment)
                }
            }
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProfileBinding = FragmentProfileBinding.inflate(inflater, container, false)

    override fun createPresenter(): BaseRepository {
        // The cast throws ClassCastException if ServiceLocator.create does not return an
        // ApiInterface.
        return RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    /**
     * The base class uses this class to get the fragment's own ProfileViewModel, which
     * getViewModel() returns.
     */
    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getApp(): Application = requireActivity().application

    fun onViewsReady() = Unit

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ApiData.instance is created on demand so that the getDefaultData call on the next line
        // can run.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())
        setupTitleBar()
        setupVersionNumber()
        // Must run before updateMenuVisibility, fetchUserProfile and updateGreeting, which read
        // isLoggedIn, loginData and userProfile.
        loadLoginState()
        setupChatModule()
        updateMenuVisibility()
        fetchUserProfile()
        setupCountriesAPI()
        setupClickListeners()
        // Observers are attached last, so by then the profile and country requests above have
        // already been started.
        setupObservers()
    }

    private fun setupTitleBar() {
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.myAccount))
        binding.amsTitleBar.setTitleBarListener(this)
        try {
            arguments?.let {
                // If fromBottom is true, the left button becomes MENU or NONE depending on the
                // drawer. If the key is present but false, the button is left unchanged. If the
                // key is absent, it becomes BACK. With no arguments at all, nothing changes, and
                // any exception here is ignored.
                if (it.containsKey("fromBottom")) {
                    if (it.getBoolean("fromBottom")) {
                        val activity = requireActivity() as HomeActivity
                        if (activity.shouldShowDrawerMenu()) {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
                // A non-empty postTitle replaces the default myAccount heading; an empty one keeps
                // it.
                if (it.containsKey("postTitle")) {
                    val heading = it.getString("postTitle", "")
                    if (heading.isNotEmpty()) {
                        binding.amsTitleBar.setTitleBarHeading(heading)
                    }
                }
            }
        } catch (e: Exception) {
        }

        try {
            // A failure while applying the header gradient is printed and does not stop the
            // remaining title bar setup.
            binding.amsComposeView.applyGradient(ThemeMode.headerBackground())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val color = ColorUtils.colorModel("#FFFFFF", "0")

        binding.amsTitleBar.apply {
            setTitleBackgroundColor(color)
            profileView?.let {
                val transparentWhite = ThemeMode.getColor("#FFFFFF", 0f)
                it.setBackgroundColor(transparentWhite)
            }
        }
    }

    private fun setupVersionNumber() {
        binding.tvVersionName.text = "version 2.1.19"
    }

    private fun loadLoginState() {
        // Mode 0 is Context.MODE_PRIVATE, and a missing key counts as logged out.
        isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            .getBoolean("isLoggedIn", false)
        loginData = ApiData.getLoginData(requireContext())
        userProfile = ApiData.getUserProfileData(requireContext())

        userProfile?.let {
            // Both branches give the same format: a balance of 150 shows "150 pts", and 0 shows "0
            // pts".
            binding.tvRewards.text = if (it.ams_rewards_points_balance == 0) {
                "0 pts"
            } else {
                "${it.ams_rewards_points_balance} pts"
            }
        }

        updateGreeting()

        defaultData.theme?.base_style?.header_secondary_color_object?.app_data?.let { appData ->
            val colorList = appData.colors
            if (!colorList.isNullOrEmpty()) {
                // Only the first color in the list is used, and Color.parseColor throws
                // IllegalArgumentException if its hex cannot be parsed.
                val color = Color.parseColor(colorList[0].hex.toString())
                binding.tvEmail.setTextColor(color)
                binding.tvUsername.setTextColor(color)
            }
        }
    }

    private fun setupChatModule() {
        val chatSupport =
            defaultData.theme?.subscription_add_ons?.customer_support_modules
        // The chat row is shown only if status is 1, showChatLinkInProfile is 1, data is non-empty
        // and at least one module has module_status 1. When data is null or empty, the row's
        // visibility is left as the layout set it.
        if (chatSupport?.status == 1) {
            // show in profile
            if (chatSupport.chatSetting?.showChatLinkInProfile == 1) {
                if (!chatSupport.data.isNullOrEmpty()) {
                    // visible only if at least one support module is enabled
                    val findModuleOn = chatSupport.data.any { it.module_status == 1 }
                    if (findModuleOn) {
                        binding.clChat.visibility = View.VISIBLE
                        // A null chatSetting or chatLinkTextInProfile is treated as empty here,
                        // so a missing label falls back to "Chat".
                        if (chatSupport.chatSetting?.chatLinkTextInProfile.isNullOrEmpty()) {
                            binding.tvChat.text = "Chat"
                        } else {
                            binding.tvChat.text =
                                chatSupport.chatSetting?.chatLinkTextInProfile ?: "Chat"
                        }
                        // Example: aws_url "base", user_id 7, app_id 9, flaticon "icons" and icon
                        // "chat.png" give "base/7/9/icons/chat.png".
                        val url =
                            "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.icons?.flaticon}"
                        val sb = StringBuilder(url).append('/')
                        val icon = chatSupport.chatSetting?.chatLinkIconNameInProfile
                        // With no icon name, ivChat is not loaded and keeps whatever image the
                        // layout gives it.
                        if (!icon.isNullOrEmpty()) {
                            binding.ivChat.load(sb.append(icon).toString())
                        }
                    } else {
                        binding.clChat.visibility = View.GONE
                    }
                }
            } else {
                binding.clChat.visibility = View.GONE
            }
        } else {
            binding.clChat.visibility = View.GONE
        }
    }

    private fun setupCountriesAPI() {
        // Needs a non-null countries URL in the defaults, or the !! throws NullPointerException.
        val url = defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!
        getViewModel().getCountries(url)
    }

    private fun setupClickListeners() {
        // All eight rows share onClick, which tells them apart by view id; clRewards is not
        // registered and so does not react to taps.
        listOf(
            binding.clProfile,
            binding.clAddress,
            binding.clPassword,
            binding.clSettings,
            binding.clLogin,
            binding.clLogout,
            binding.clOrders,
            binding.clChat,
        ).forEach { it.setOnClickListener(this) }
    }

    private fun setupObservers() {
        // These four observers get the fragment itself, so they can update its fields and views.
        profileViewModel.loginUpdated.observe(viewLifecycleOwner, UserDataObserver(this))
        profileViewModel.profileUpdated.observe(viewLifecycleOwner, ApiDataLoader(this))
        getViewModel().userProfile.observe(viewLifecycleOwner, UserProfileObserver2(this))
        profileViewModel.logoutState.observe(viewLifecycleOwner, LoginStateObserver(this))
        getViewModel().countryData.observe(viewLifecycleOwner, ApiDataListObserver(this))
    }

    fun fetchUserProfile() {
        // Runs only when login data is cached. For example, token_type "Bearer" and access_token
        // "abc" produce the header value "Bearer abc". The profile URL must be non-null, or the !!
        // throws.
        loginData?.let {
            val url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val accessToken = "${it.token_type} ${it.access_token}"
            getViewModel().getUserProfile(url, accessToken)
        }
    }

    fun updateMenuVisibility() {
        if (isLoggedIn) {
            // Address, orders and rewards rows are shown only when service equals 5; for any other
            // value they keep their current visibility.
            if (defaultData.service == 5) {
                binding.clAddress.visibility = View.VISIBLE
                binding.vwOrders.visibility = View.VISIBLE
                binding.clOrders.visibility = View.VISIBLE
                binding.clRewards.visibility = View.VISIBLE
                binding.vwRewards.visibility = View.VISIBLE
                binding.vwAddress.visibility = View.VISIBLE
            }
            binding.clProfile.visibility = View.VISIBLE
            binding.vwProfile.visibility = View.VISIBLE
            binding.clLogout.visibility = View.VISIBLE
            binding.vwLogout.visibility = View.VISIBLE
            binding.clSettings.visibility = View.VISIBLE
            binding.vwSettings.visibility = View.VISIBLE
            binding.clPassword.visibility = View.VISIBLE
            binding.vwPassword.visibility = View.VISIBLE
            binding.clLogin.visibility = View.GONE
            binding.vwLogin.visibility = View.GONE

        } else {
            // hide login/signup if the login/signup module is disabled
            if (
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 } == true
            ) {
                binding.clLogin.visibility = View.GONE
                binding.vwLogin.visibility = View.GONE
            } else {
                binding.clLogin.visibility = View.VISIBLE
                binding.vwLogin.visibility = View.VISIBLE
            }
            binding.clSettings.visibility = View.VISIBLE
            binding.vwSettings.visibility = View.VISIBLE
            binding.clProfile.visibility = View.GONE
            binding.vwProfile.visibility = View.GONE
            binding.clLogout.visibility = View.GONE
            binding.vwLogout.visibility = View.GONE
            binding.clPassword.visibility = View.GONE
            binding.vwPassword.visibility = View.GONE
            binding.clAddress.visibility = View.GONE
            binding.vwAddress.visibility = View.GONE
            binding.clOrders.visibility = View.GONE
            binding.clRewards.visibility = View.GONE
        }
    }

    fun updateGreeting() {
        if (isLoggedIn) {
            userProfile?.let { profile ->
                val first = profile.first_name
                val last = profile.last_name
                // Example: with hi "Hi", first "X" and last "Y", the result is "Hi X Y!". With
                // both names empty and name "Z", it is "Hi Z!". If name is also null, it is "Hi
                // !".
                val fullName = buildString {
                    append(getString(R.string.hi))
                    if (!first.isNullOrEmpty()) {
                        append(" ").append(profile.first_name)
                    }
                    if (!last.isNullOrEmpty()) {
                        append(" ").append(profile.last_name)
                    }
                    if (first.isNullOrEmpty() && last.isNullOrEmpty()) {
                        append(" ").append(profile.name ?: "")
                    }
                    append("!")
                }
                binding.tvUsername.text = fullName
                // When logged in without a cached profile, neither text view is changed.
                binding.tvEmail.text = profile.email
            }
        } else {
            binding.tvUsername.text = "${getString(R.string.hi)} ${getString(R.string.guest)}"
            binding.tvEmail.text = ""
        }
    }

    /**
     * Back and menu button handling is passed to HomeActivity's handleLeftButton extension,
     * together with this fragment.
     */
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(leftButtonType, this)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
        // Nothing to be done here.
    }

    override fun onTextChanged(textValue: String) {
        // Nothing to be done here.
    }


    private fun logout() {
        AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.want_to_logout))
            // The Yes and Cancel handlers receive this fragment, so they can reach mDialog after
            // it is assigned here.
            setPositiveButton(getString(R.string.yes), LogoutClickListener(this@ProfileFragment))
            setNegativeButton(getString(R.string.cancel), DismissDialogListener(this@ProfileFragment))
            mDialog = create()
        }
        mDialog.setCanceledOnTouchOutside(false)
        // The dialog cannot be dismissed by an outside touch or the back key, so only its two
        // buttons close it.
        mDialog.setCancelable(false)
        mDialog.show()
        // Buttons are colored after show(), because getButton returns them only once the dialog
        // has been shown.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.red)
        )
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.butBlue)
        )
    }

    fun onStopHook() {}

    /**
     * Exposes the base class viewModel with its ProfileViewModel type.
     */
    private fun getViewModel(): ProfileViewModel = viewModel

    private fun addFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    companion object {
        const val NO_ID = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only handles back presses while
        // the fragment is started. If opened from the bottom bar, back exits the app; otherwise
        // HomeActivity's replaceFragment is called with this fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            if (arguments?.getBoolean("fromBottom") == true) {
                                (requireActivity() as HomeActivity).exitApp()
                            } else {
                                (requireActivity() as HomeActivity).replaceFragment(this@ProfileFragment)
                            }
                        } else {
                            // If activity is not HomeActivity, perform standard back navigation
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        // Errors in back handling, such as the fragment being detached, are
                        // printed and do not crash the app.
                        e.printStackTrace()
                    }
                }
            }
        )
    }
}
