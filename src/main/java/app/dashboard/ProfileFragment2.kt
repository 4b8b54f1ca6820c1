/*
 * Shows the account screen: an XML binding holds a title bar, a version label, a progress bar and
 * a ComposeView, and the ComposeView draws the profile card and the menu rows. Colors and the
 * avatar drawable are chosen from ThemeColors.theme when the fragment is constructed.
 * onViewCreated reads DefaultData, sets up the title bar from the "fromBottom" and "postTitle"
 * arguments, sets the Compose content, and observes userProfileState and countryData on the
 * ProfileViewModel. A Success on userProfileState clears the stored login data, sets the shared
 * loginUpdated flag and sets the Compose content again. ProfileContent listens to loginUpdated and
 * profileUpdated on the activity-scoped SettingsViewModel to refresh its remembered login, profile
 * and name state.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.replaceFragment
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.common.BaseFragment2
import app.common.BaseRepository
import app.utility.Utils as FeatureFlags
import app.databinding.FragmentProfileComposeBinding
import app.translation.Translator as ResourceHandler
import logging.AppLogger
import app.repository.RemoteRepository
import app.result.ApiInterface
import app.result.Result
import app.result.Result.Success
import app.theme.AxiformaFonts as AppFonts
import app.theme.ThemeMode
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import app.toast.ToastFactory as ToastHelper
import app.network.ServiceLocator
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.SettingsViewModel
import coil.compose.AsyncImage
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * Profile Fragment with Jetpack Compose
 */
class ProfileFragment2(
) : BaseFragment2<ProfileViewModel, FragmentProfileComposeBinding, BaseRepository>(),
    TitleBarListener {

    /**
     * Scoped to the activity, so its loginUpdated and profileUpdated are shared with other
     * fragments of the same activity. This fragment writes loginUpdated and observes both of them.
     */
    val profileViewModel: SettingsViewModel by activityViewModels()
    val authViewModel: CartViewModel by activityViewModels()
    val wishlistViewModel: DashboardViewModel by activityViewModels()


    /**
     * Every theme-dependent value below is computed once, when the property initializer runs at
     * construction. A later change of ThemeColors.theme only reaches a newly created fragment
     * instance.
     */
    val screenBackgroundColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkScreenBackground
    } else {
        ThemeColors.lightScreenBackground
    }

    val cardBackgroundColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkSurface
    } else {
        ThemeColors.lightSurface
    }

    val borderColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkOutline
    } else {
        ThemeColors.lightOutline
    }

    /**
     * The pairs are crossed for contrast: in dark mode the title uses the light surface color, and
     * in light mode it uses the dark content color.
     */
    val titleTextColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.lightSurface
    } else {
        ThemeColors.darkContent
    }

    val subtitleTextColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkSecondaryText
    } else {
        ThemeColors.lightSecondaryText
    }

    val iconTintColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkIcon
    } else {
        ThemeColors.lightIcon
    }

    /**
     * Applied only to the version label in onViewCreated. In dark mode it reuses the outline
     * color.
     */
    val titleBarTextColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.darkOutline
    } else {
        ThemeColors.lightCaption
    }

    /**
     * Tints the rewards icon and the icon of every addMenuItem row, whether that icon is a local
     * drawable or loaded from a URL.
     */
    val rewardsIconColor = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.lightSurface
    } else {
        ThemeColors.darkContent
    }

    /**
     * A drawable resource id, not a color. It is shown in the login card at 40dp.
     */
    val avatarDrawableRes = if (ThemeColors.theme == ThemeMode.DARK) {
        R.drawable.ic_profile_dark
    } else {
        R.drawable.ic_profile_default
    }


    /**
     * Assigned in onViewCreated before setContent runs. ProfileContent reads it, so composing
     * before that assignment would throw UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    override fun onSearchClosed() {
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so getApp
     * can only be called while the fragment is attached.
     */
    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Hands title bar left-button taps to the handleLeftButton extension on HomeActivity. The cast
     * throws ClassCastException if the host activity is of any other type.
     */
    override fun onLeftButtonClick(currentLeftButtonType: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(currentLeftButtonType,this)
    }

    /**
     * attachToParent is false, so the container only supplies layout params and the fragment
     * machinery adds the view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProfileComposeBinding.inflate(inflater, container,false)

    override fun onTextChanged(textValue: String) {
    }

    override fun createPresenter(): BaseRepository {
        // Wraps the service that ServiceLocator creates from apiClient in a RemoteRepository. The
        // cast throws if create returns something that is not an ApiInterface.
        return RemoteRepository(ServiceLocator.create(apiClient) as ApiInterface)

    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as lifecycle owner. It is therefore active
        // only while the fragment is started and is removed when the fragment is destroyed. With
        // no activity attached, no callback is added.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside HomeActivity, back exits the app when the fragment was opened with
                    // "fromBottom" true; otherwise it calls replaceFragment with this fragment. In
                    // any other activity, the back stack is popped. Exceptions are printed and
                    // swallowed, so a failing step leaves the screen as it was.
                    if (requireActivity() is HomeActivity) {
                        // Null arguments or a missing key compare as false and take the
                        // replaceFragment branch.
                        if (arguments?.getBoolean("fromBottom") == true)
                            (requireActivity() as HomeActivity).exitApp()
                        else {
                            (requireActivity() as HomeActivity).replaceFragment(
                                this@ProfileFragment2
                            )
                        }
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Makes sure an ApiData instance exists before getDefaultData reads through ApiData. The
        // same guard comes before the ApiData calls in the country observer and in ProfileContent.
        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.setInstance(ApiData())
        }
        defaultData = ApiData.getDefaultData(requireContext())



        // The translated word arrives through a callback, and the label is then set to that word
        // plus a fixed suffix. Until the callback runs, the label keeps its layout text.
        ResourceHandler.translate("Version") {
            getBinding().tvVersionName.text = it + " 2.1.19"
        }


        // toArgb converts Compose Color values into the packed ints that classic View setters
        // expect.
        getBinding().profileLayout.setBackgroundColor(screenBackgroundColor.toArgb())
        getBinding().tvVersionName.setTextColor(titleBarTextColor.toArgb())
        // This is the default heading. A non-empty "postTitle" argument replaces it below.
        getBinding().amsTitleBar.setTitleBarHeading(getString(R.string.myAccount))
        getBinding().amsTitleBar.setTitleBarListener(this)

        try {
            // With null arguments this block is skipped, and the left button stays as the layout
            // sets it. Any exception, such as a failed cast to HomeActivity, is swallowed, and the
            // rest of the setup still runs.
            arguments?.let {
                // If the key is present and true, the button is MENU when hasHeader() is true and
                // NONE otherwise. If the key is present and false, the button is left untouched.
                // If the key is absent, the button is BACK.
                if (it.containsKey("fromBottom")) {
                    if (it.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).hasHeader()) {
                            getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else
                            getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
                if (it.containsKey("postTitle")) {
                    // The empty default covers both a missing key and a null value, so either
                    // keeps the myAccount heading.
                    val title = it.getString("postTitle", "")
                    if (title.isNotEmpty())
                        getBinding().amsTitleBar.setTitleBarHeading(title)
                }
            }
        } catch (e: Exception) {

        }

        // Set up Compose content using XML layout with ComposeView
        getBinding().composeView.setContent {
            // ProfileContent reads defaultData, which was already assigned above, so it must not
            // be composed earlier than this point.
            ProfileContent()
        }

        // Null emissions are ignored and the progress bar keeps its state. Any non-null result
        // hides the progress bar before the result type is checked.
        viewModel.userProfileState.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                getBinding().progressBar.visibility = View.GONE
                // A Success is handled as a sign-out. It stores isLoggedIn as false through
                // saveClientCredentials and removes three stored entries before notifying
                // listeners.
                when (data) {
                    is Success -> {

                        //clear Login creds
                        Utils.saveClientCredentials(
                            requireContext(),
                            "isLoggedIn",
                            false
                        )
                        // Removes the stored login data, profile data and wish list under these
                        // keys, so later reads of those keys no longer return this session's
                        // values.
                        Utils.clearPreference(
                            requireContext(),
                            "login_data"
                        )

                        Utils.clearPreference(
                            requireContext(),
                            "user_profile_data"
                        )
                        Utils.clearPreference(
                            requireContext(),
                            "wish_list"
                        )

                        // Writing loginUpdated fires the loginObserver registered in
                        // ProfileContent. That observer rereads isLoggedIn from preferences, so
                        // the sign-out flag must be saved before this write.
                        profileViewModel.loginUpdated.value = true
                        // refresh compose ui
                        getBinding().composeView.setContent {
                            ProfileContent()
                        }

                    }

                    is Result.Failure -> {
                        // The message comes from errorBody. If errorBody or its message is null,
                        // toString produces the text "null", and that is what the toast shows.
                        ToastHelper.error(
                            requireContext(),
                            data.errorBody?.message.toString()
                        ).show()

                    }
                    else -> {
                        // Any result that is neither Success nor Failure is only logged. The
                        // progress bar was already hidden above.
                        AppLogger.log("Error","160---------ProfileFragmentCompose")

                    }
                }
            }
        }
        // fetch the country list
        defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl?.let {
            // The country request is made only when every link of the api_version_info chain down
            // to apiUrl is non-null. Otherwise no request is made.
            viewModel.getCountries(it)
        }

        // Only Success is acted on. Failures and any other states are ignored without feedback.
        viewModel.countryData.observe(viewLifecycleOwner) { data ->
            when (data) {
                is Result.Success -> {
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }
                    // The country list is stored for the address screens; this fragment's
                    // defaultData field is left as it was read.
                    ApiData.saveAllCountries(requireContext(), data.value)
                }
                else -> { }
            }
        }
    }

    override fun onRightButtonClick(currentRightButtonType: AMSTitleBar.RightButton) {
    }

    override fun onSearchCleared() {
    }

    /**
     * Public accessor to the base class binding, used by every view update in this file.
     */
    fun getBinding(): FragmentProfileComposeBinding {
        return binding
    }



    /**
     * Draws one rounded, bordered card row that is clickable across its whole width. The row holds
     * an icon, a translated title taking the remaining width, and an optional trailing arrow.
     * Every list entry below the login card is built with this function.
     */
    @Composable
    fun addMenuItem(
        @DrawableRes icon: Int,
        subTitle: String = "",
        title: String,
        showArrow: Boolean = true,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(cardBackgroundColor)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty subTitle selects the local drawable. A non-empty subTitle is loaded with
            // Coil at 20dp. For example, the chat row passes chatIconUrl, so an empty icon name
            // falls back to ic_chat_profile_new.
            if (subTitle.isEmpty()) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 14.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
                    colorFilter = ColorFilter.tint(rewardsIconColor)
                )
            } else {
                // subTitle holds the icon URL
                AsyncImage(
                    model = subTitle,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 14.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)
                        .size(20.dp),
                    colorFilter = ColorFilter.tint(rewardsIconColor)
                )
            }
            // The title starts untranslated and the translate callback replaces it. remember has
            // no key, so the text is kept across recompositions. translate is called again on each
            // recomposition, and writing an equal string triggers no further recomposition.
            var titleText by remember { mutableStateOf(title) }
            ResourceHandler.translate(title) { titleText = it }
            Text(
                text = titleText,
                modifier = Modifier.weight(1f),
                color = titleTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
            // The logout and delete rows pass false and show no arrow.
            if (showArrow)
                Image(
                    painter = painterResource(id = R.drawable.ic_more_profile),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 0.dp),
                    colorFilter = ColorFilter.tint(iconTintColor)
                )
        }
    }

    /**
     * Main Composable content for ProfileFragment2
     */
    @Composable
    fun ProfileContent() {
        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.setInstance(ApiData())
        }
        ApiData.getLoginData(requireContext())
        // The initial login flag is read directly from the "CMS_SHARED_PREFERENCES" file. After
        // that, only loginObserver changes it.
        var isLoggedIn by remember {
            mutableStateOf(
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
            )
        }
        // The stored profile is read once when this state is first remembered. The observers below
        // replace it with a fresh read.
        var userProfile by remember {
            if (ApiData.ApiDataHolder.instance == null) {
                ApiData.setInstance(ApiData())
            }
            mutableStateOf(ApiData.getUserProfileData(requireContext()))
        }

        // With both first and last name empty, the combined profile name is shown; with one
        // present, that one alone.
        var name by remember { mutableStateOf(
            when {

                // With first_name "A" and last_name null, the name is "A". With "A" and "B", it is
                // "A B". With both empty and name "AB", it is "AB". With no stored profile, it is
                // an empty string.
                isLoggedIn -> {
                    val profile = userProfile
                    if (profile == null) {
                        ""
                    } else if (profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty()) {
                        profile.name ?: ""
                    } else {
                        listOf(profile.first_name, profile.last_name).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                    }
                }
                else -> getString(R.string.guest)
            }
        ) }

        // The whole list scrolls vertically and is drawn on the screen background color.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .verticalScroll(rememberScrollState())
                .background(screenBackgroundColor)
        ) {
            // A missing theme, app_settings, general_settings or disable_login_signup_module
            // leaves the card enabled. Only the value 1 hides the login card.
            val isLoginDisabled = defaultData.theme?.app_settings?.general_settings
                ?.disable_login_signup_module?.let { it == 1 } == true
            // The login card is shown unless the disable flag is 1 or store_authorization equals
            // 0.
            if (!isLoginDisabled &&
                defaultData.store_authorization != 0 ) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .background(cardBackgroundColor)
                        .clickable {
                            // The remembered login flag decides the target when the card is
                            // tapped: edit profile when logged in, login otherwise.
                            if (isLoggedIn) goToEditProfileScreen() else goToLoginScreen()
                        }
                ) {
                    Image(
                        painter = painterResource(id = avatarDrawableRes),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 33.3.dp)
                            .size(40.dp)
                    )
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 29.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = name,
                            color = titleTextColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.fontFamily
                        )
                        // When logged in, the subtitle shows the profile email, or an empty string
                        // if there is no profile or email. Guests see the Login string.
                        Text(
                            text = when {
                                isLoggedIn -> userProfile?.email ?: ""
                                else -> getString(R.string.Login)
                            },
                            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
                            color = subtitleTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily
                        )
                    }
                    Image(
                        painter = painterResource(id = R.drawable.ic_more_profile),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 47.3.dp),
                        colorFilter = ColorFilter.tint(iconTintColor)
                    )
                }
            }

            // Rewards section (for logged in users)
            if (isLoggedIn) {
                // the result of this check is not used
                defaultData.active_plugins.any {
                    it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
                }
                // Rewards, wishlist, orders and address appear only when service equals 5. Change
                // password is shown to every logged-in user, whatever the service value.
                if (defaultData.service == 5) {
                    // The rewards row needs an active_plugins entry whose plugin field equals this
                    // path string exactly.
                    val hasRewardsPlugin = defaultData.active_plugins.any {
                        it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
                    }
                    // Show rewards if the points and rewards plugin is active
                    if (hasRewardsPlugin) {
                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
                                .clip(RoundedCornerShape(10.dp))
                                .background(cardBackgroundColor),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_rewards_new),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                                colorFilter = ColorFilter.tint(rewardsIconColor)
                            )
                            // Starts empty, so the rewards title is blank until the translation
                            // callback delivers text.
                            var rewardsTitle by remember { mutableStateOf("") }
                            ResourceHandler.translate(getString(R.string.rewards)) { rewardsTitle = it }
                            Text(
                                text = rewardsTitle,
                                modifier = Modifier.weight(1f),
                                color = titleTextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.fontFamily
                            )
                            // A null profile gives an empty label. A balance of 0 gives "0 pts",
                            // and a balance of 120 gives "120 pts" through the string template.
                            val points = if (userProfile != null) {
                                if (userProfile?.ams_rewards_points_balance == 0) {
                                    "0 pts"
                                } else {
                                    "${userProfile?.ams_rewards_points_balance} pts"
                                }
                            } else {
                                ""
                            }
                            Text(
                                text = points,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 22.3.dp),
                                color = iconTintColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.fontFamily
                            )
                        }

                    }
                    // The wishlist row also depends on FeatureFlags.isWishlistEnabled, in addition
                    // to service equalling 5.
                    if (FeatureFlags.isWishlistEnabled) {
                        addMenuItem(
                            icon = R.drawable.ic_wishlist_profile,
                            title = getString(R.string.wishlist),
                            onClick = {
                                goToWishListScreen()
                            }
                        )
                    }
                    addMenuItem(
                        icon = R.drawable.ic_orders_profile_new,
                        title = getString(R.string.orders),
                        onClick = {
                            goToOrderScreen()}
                    )
                    addMenuItem(
                        icon = R.drawable.ic_address_profile,

                        title = getString(R.string.address),
                        onClick = { goToAddressScreen() }
                    )
                }
                addMenuItem(
                    icon = R.drawable.ic_change_password_profile,
                    title = getString(R.string.title_change_password),
                    onClick = { changePasswordDialog() }
                )
            }


            // Chat support
            val customerSupportModules = defaultData.theme?.subscription_add_ons?.customer_support_modules
            var showChat = false
            var chatName = "Chat with us"
            var chatIconUrl = ""
            // All four conditions must hold: module status 1, showChatLinkInProfile 1, a non-empty
            // data list, and at least one entry with module_status 1. The data!! is reached only
            // after the emptiness check has passed.
            if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1 &&
                defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1 &&
                    !customerSupportModules?.data.isNullOrEmpty() &&
                    (customerSupportModules?.data!!.any { it.module_status == 1 })
            ) {
                    showChat = true
                // A null or empty chatLinkTextInProfile keeps the default label.
                if (!customerSupportModules.chatSetting?.chatLinkTextInProfile.isNullOrEmpty()) {
                    chatName = customerSupportModules.chatSetting!!.chatLinkTextInProfile ?: chatName
                }
                // For example, aws_url U, user_id 7, app_id 3, flaticon F and icon name c.png give
                // "U/7/3/F/c.png". Any null part appears as the text "null".
                val iconBaseUrl = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/" +
                    "${defaultData.aws_directory?.icons?.flaticon}/"
                // chatSetting cannot be null here, because the condition above required its
                // showChatLinkInProfile to equal 1.
                if (!customerSupportModules.chatSetting!!.chatLinkIconNameInProfile.isNullOrEmpty()) {
                    chatIconUrl = iconBaseUrl + customerSupportModules.chatSetting!!.chatLinkIconNameInProfile
                }
            }
            if (showChat) {
                addMenuItem(
                    icon = R.drawable.ic_chat_profile_new,
                    subTitle = chatIconUrl,
                    title = chatName,
                    onClick = {
                        openFragment(ChatFragment())
                    }
                )
            }
            // The settings row is shown to every user, logged in or not.
            addMenuItem(
                icon = R.drawable.ic_setting_profile_new,
                title = getString(R.string.settings),
                onClick = { openFragment(SettingsFragment()) }
            )


            // common logout (for logged in users)
            if (isLoggedIn) {
                // Logout and delete account are shown only when logged in, and neither shows an
                // arrow, because each opens a sheet rather than a screen.
                addMenuItem(
                    icon = R.drawable.ic_logout_profile_new,
                    title = getString(R.string.logout),
                    showArrow = false,
                    onClick = { logoutDialog() }
                )
            }
            if (isLoggedIn) {
                addMenuItem(
                    icon = R.drawable.ic_delete_account_new,
                    title = getString(R.string._deleteAccount),
                    showArrow = false,
                    onClick = { deleteDialogBox()  }
                )
            }
        }

        // Registered once per composition and removed when it leaves. Each callback rereads the
        // "isLoggedIn" flag from CMS_SHARED_PREFERENCES and the stored profile rather than using
        // the emitted value.
        DisposableEffect(Unit) {
            // Runs on each loginUpdated emission and ignores the emitted value. It writes all
            // three remembered states, so the login card, the subtitle and the gated rows
            // recompose together.
            val loginObserver = Observer<Any?> {
                isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
                userProfile = ApiData.getUserProfileData(requireContext())
                // Unlike the initial value, this always joins the first and last name that are
                // there, so an empty pair gives an empty name; it never falls back to profile.name.
                name = if (isLoggedIn) {
                    listOf(userProfile?.first_name, userProfile?.last_name).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                } else {
                    getString(R.string.guest)
                }
            }
            // Emissions on userProfileData refresh the name only while logged in; the guest
            // label is kept otherwise.
            val profileObserver = Observer<Any?> {
                // Rereads the stored profile on every profileUpdated emission, including while
                // logged out. The name is then rebuilt with the same rules as its initial value.
                userProfile = ApiData.getUserProfileData(requireContext())
                val profile = userProfile
                name = when {
                    !isLoggedIn -> getString(R.string.guest)
                    profile == null -> ""
                    profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty() -> profile.name ?: ""
                    else -> listOf(profile.first_name, profile.last_name).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                }
            }
            // Both observers are bound to viewLifecycleOwner, so they stop with the view. They are
            // also removed in onDispose, so a composition that leaves the screen leaves no
            // observers behind.
            profileViewModel.loginUpdated.observe(viewLifecycleOwner, loginObserver)
            profileViewModel.profileUpdated.observe(viewLifecycleOwner, profileObserver)
            onDispose {
                profileViewModel.loginUpdated.removeObserver(loginObserver)
                profileViewModel.profileUpdated.removeObserver(profileObserver)
            }
        }
    }



    /**
     * Exposes the base class viewModel through a public accessor.
     */
    fun getViewModel(): ProfileViewModel = viewModel

    /**
     * Every menu target opens through HomeActivity.showFragment. The cast throws if the fragment
     * is hosted by any other activity.
     */
    fun openFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    private fun goToEditProfileScreen() {
        // Passes a true flag and a fresh read of the stored profile, each wrapped in new state,
        // together with this fragment to ProfileActionHandler, then invokes it.
        ProfileActionHandler(mutableStateOf(true), mutableStateOf(ApiData.getUserProfileData(requireContext())), this).invoke()
    }

    private fun goToLoginScreen() {
        // Passes a false flag and a null profile, so ProfileActionHandler is invoked with no
        // profile data.
        ProfileActionHandler(mutableStateOf(false), mutableStateOf(null), this).invoke()
    }

    private fun goToWishListScreen() {
        openFragment(WishListFragment())
    }

    private fun goToOrderScreen() {
        openFragment(MyOrdersFragment())
    }

    private fun goToAddressScreen() {
        openFragment(AddressFragment())
    }

    private fun changePasswordDialog() {
        openFragment(ChangePasswordFragment())
    }

    private fun logoutDialog() {
        // Creates LogoutSheetOpener with new state holding an empty string and true, plus this
        // fragment, and invokes it at once.
        LogoutSheetOpener(mutableStateOf(""), mutableStateOf(true), this).invoke()
    }

    private fun deleteDialogBox() {
        // Creates DeleteSheetOpener with this fragment and invokes it immediately on each tap of
        // the delete row.
        DeleteSheetOpener(this).invoke()
    }

    companion object {
        const val ZERO = 0

    }


}
