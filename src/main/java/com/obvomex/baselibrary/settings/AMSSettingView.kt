package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.model.ColorModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import settingscallbacks.SettingsView
import app.ui3.TitleBarListener

/**
 * A custom Android view representing the settings screen.
 *
 * This view provides a user interface for various application settings, including chat,
 * push notifications, terms of service, language selection, multisite management, and
 * account deletion. It integrates with an interface [SettingsView] to handle user interactions.
 *
 * @param context The Context the view is running in, through which it can
 *                access the current theme, resources, etc.
 * @param attrs   The attributes of the XML tag that is inflating the view.
 */
class AMSSettingView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), TitleBarListener {
    private var chatLayout: LinearLayout? = null
    private var pushNotificationsLayout: LinearLayout? = null
    private var termsLayout: LinearLayout? = null
    private var languageLayout: LinearLayout? = null
    private var multisiteLayout: LinearLayout? = null
    private var deleteAccountLayout: LinearLayout? = null
    private var siteNameText: TextView? = null
    private var languageNameText: TextView? = null
    private var notificationSwitch: SwitchCompat? = null
    private lateinit var titleBar: AMSTitleBar
    /**
     * Stays null until setSettingListener is called; every click handler checks for null first, so
     * taps before that do nothing.
     */
    private var settingsListener: SettingsView? = null

    var amsSettingViewListener: AMSSettingViewListener? = null

    /** [amsSettingViewListener] under the name the shared click handler reads. */
    val settingsView: AMSSettingViewListener? get() = amsSettingViewListener

    // Initialize the view by inflating the layout and setting up listeners.
    init {
        // Set the view to fit system windows.
        this.fitsSystemWindows = true
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById below can find them.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_setting_view, this, true)
        chatLayout = findViewById(R.id.layout_chat)
        pushNotificationsLayout = findViewById(R.id.layout_push_notifications)
        termsLayout = findViewById(R.id.layout_terms)
        languageLayout = findViewById(R.id.layout_language)
        multisiteLayout = findViewById(R.id.layout_multisite)
        deleteAccountLayout = findViewById(R.id.layout_delete_account)
        siteNameText = findViewById(R.id.txt_site)
        // Looked up but not kept or changed after this point.
        val siteHeadText: TextView = requireViewById(R.id.txt_site_head)
        languageNameText = findViewById(R.id.txt_language)
        val chatText: TextView = requireViewById(R.id.txt_chat)

        notificationSwitch = findViewById(R.id.notifications_switch)
        titleBar = requireViewById(R.id.top_layout)
        // The back button and this view as listener are set here, so onLeftButtonClicked forwards
        // back taps to settingsListener.
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        titleBar.setTitleBarHeading("Settings")
        // The !! calls assume the inflated layout contains each of these ids; a missing id throws
        // here during construction.
        termsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onTermsClick()
            }
        }
        // A tap on the row only notifies the listener; the switch state is set from outside
        // through setNotificationSwitch.
        pushNotificationsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onNotificationSwitchClick()
            }
        }

        chatLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onChatClick()
            }
        }
        languageLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onLanguageClick()
            }
        }
        multisiteLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onMultISiteClick()
            }
        }
        deleteAccountLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onDeleteAccountClick()
            }
        }

    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(leftButton)
    }

    /**
     * Sets the text displayed for the merge app name.
     *
     * This method updates the `siteNameText` TextView with the provided app name.
     *
     * @param name The name of the app to display.
     */
    fun setMergeAppName(
        name: String
    ) {
        siteNameText?.text = name
    }

    /**
     * Sets the text displayed for the currently selected language.
     *
     * This function updates the `languageNameText` TextView with the
     * provided language name.
     *
     * @param name The name of the language to display.
     */
    fun setLanguageName(name: String) {
        languageNameText?.text = name
    }

    /**
     * Sets the state of the notification switch.
     *
     * This setting allows users to enable or disable push notifications.
     * The initial checked state of the switch can be set using this method.
     *
     * @param initialCheck true to enable push notifications, false to disable.
     */
    fun setNotificationSwitch(initialCheck: Boolean) {
        // Throws if the layout has no notifications_switch view. Setting isChecked here only
        // changes the switch's display.
        notificationSwitch!!.isChecked = initialCheck
    }

    /**
     * Sets the listener for global settings interactions.
     *
     * This setting allows the view to receive callbacks for user interactions
     * with various settings options, such as chat, notifications, terms, etc.
     *
     * @param amsSettingsInterface The listener to set.
     */
    fun setSettingListener(amsSettingsInterface: SettingsView) {
        settingsListener = amsSettingsInterface
    }

    /**
     * Sets the background color for the title bar.
     *
     * This method allows customization of the title bar's appearance by
     * changing its background color.
     *
     * @param amsColorModel The background color of the title bar.
     */
    fun setSettingBackgroundColor(amsColorModel: ColorModel) {
        titleBar.setTitleBackgroundColor(amsColorModel)
    }


    /**
     * The title bar callbacks below have no effect in this view; only the left button is
     * forwarded.
     */
    fun onTitleBarShown() {

    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        // Forwards the button type unchanged, so the listener can tell which left button was
        // pressed.
        settingsListener?.onLeftButtonClick(buttonType)
    }

    override fun onSearchTextChanged(textValue: String) {

    }

    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton) {

    }

    override fun onSearchCleared() {

    }

    /**
     * Sets the heading text for the title bar.
     *
     * @param msg The heading text to display in the title bar.
     */
    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }
}
