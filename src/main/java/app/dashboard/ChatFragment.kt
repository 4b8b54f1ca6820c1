/*
 * Inflates the chat layout, sets up the title bar from the fragment arguments, then configures and
 * starts the chat view from the default data's customer support modules. The title bar reports
 * left button taps back to this fragment, which passes them to handleLeftButton. The chat is
 * configured and started only when the first qualifying module is named "intercom". In every other
 * case the chat view stays as inflated, with no config and no initChat call.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.handleLeftButton
import app.ui3.TitleBarListener
import chat.ChatConfig
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.chatlibrary.AMSChatViewImpl
import com.obvomex.chatlibrary.ChatConstant
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * The customer support chat under a title bar ("chat_title", else "postTitle"). The first active
 * support module of the default data configures [chatView]: an "intercom" module starts the app id
 * and API key chat (ChatConstant.FRESHCHAT, as HomeActivity's intercom launch).
 */
class ChatFragment : Fragment(), TitleBarListener {

    /**
     * Null until onViewCreated looks it up in the inflated layout, so the calls on it use ?. and
     * do nothing if the layout has no such view.
     */
    var chatView: AMSChatViewImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val titleBar = view.findViewById<AMSTitleBar>(R.id.titleBar)
        titleBar.setTitleBarListener(this)
        // The title falls back from "chat_title" to "postTitle" to an empty heading, so a missing
        // arguments bundle still gives a blank title.
        titleBar.setTitleBarHeading(args?.getString("chat_title") ?: args?.getString("postTitle") ?: "")
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // When opened from the bottom navigation, the back arrow is replaced. HomeActivity's
        // drawer setting gives the menu button, otherwise no left button. Outside HomeActivity the
        // as? cast yields null, which compares unequal to true, so there is no button.
        if (args?.getBoolean("fromBottom") == true) {
            val showMenu = (activity as? HomeActivity)?.shouldShowDrawerMenu() == true
            titleBar.setLeftButton(if (showMenu) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE)
        }
        chatView = view.findViewById(R.id.chatView)

        // A module qualifies only if module_status is 1 and it has module data. The first one in
        // list order wins, so an active intercom module after another active module is never used.
        val module = ApiData.getDefaultData(requireContext())?.theme?.subscription_add_ons
            ?.customer_support_modules?.data?.firstOrNull { it.module_status == 1 && it.module_data != null }
        if (module?.module == "intercom") {
            chatView?.setChatConfig(
                ChatConfig.Builder.setChatType(ChatConstant.FRESHCHAT)
                    .setAppId(module.module_data?.android_app_id)
                    .setApiKey(module.module_data?.android_api_key)
                    .build()
            )
            // initChat can throw IllegalStateException. It is only printed, and the screen stays
            // open without a started chat.
            try {
                chatView?.initChat(requireContext(), requireActivity())
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }
}
