/*
 * Starts a chat backend chosen by ChatConfig.chatType, after checking the fields each type needs.
 * setChatConfig must run before initChat or launchChat, and setChatEventsListener should run
 * before them so the listener is passed along. For FRESHCHAT, SMART_CHAT and LIVE_AGENT, initChat
 * hands the config to a new ChatManager. For CUSTOM_CHAT and every other type, it loads a script
 * or URL into an AMSChatWebView. That web view comes from this view's own layout, or is added to
 * the activity's content view if none exists, and handleActivityResult later passes file-chooser
 * results into it.
 */
package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import chat.ChatConfig
import chat.ChatEventsListener
import chat.ChatManager
import chat.ChatView
import com.obvomex.wordpress.R
import navigation.NavigationConfig

class AMSChatViewImpl : RelativeLayout, ChatView {
    /**
     * Set from the inflated layout at construction; while it is non-null, initChat reuses it
     * instead of adding a new one to the activity.
     */
    private var chatWebView: AMSChatWebView? = null
    private var chatEventsListener: ChatEventsListener? = null
    private var chatConfig: ChatConfig? = null
    /**
     * Replaced by a new ChatManager on every initChat or launchChat call.
     */
    private var chatManager: ChatManager? = null

    constructor(context: Context) : super(context) {
        inflateChatView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateChatView(context)

    }

    /**
     * Requires a non-null activity and an already-set chatConfig, since both are dereferenced
     * before any validation; a missing required field throws IllegalStateException.
     */
    fun initChat(applicationContext: Context, startApp: FragmentActivity?) {

        chatManager = ChatManager(applicationContext, startApp!!)
        Log.i("ChatLibrary", "in init chat " + chatConfig!!.chatType)
        if (chatConfig == null)
            throw IllegalStateException("The Chat Value need to be specific")
        if (chatConfig!!.chatType == null)
            throw IllegalStateException("The Chat Type need to be specific")

        when (chatConfig!!.chatType) {
            // Both apiKey and appId must be non-null and non-empty; an apiKey of "x" with an empty
            // appId still throws.
            ChatConstant.FRESHCHAT -> {
                if (chatConfig != null) {
                    Log.i("ChatLibrary", chatConfig!!.appId + "AppID")
                    // Logs only whether the key is present, never its value.
                    Log.i("ChatLibrary", "ApiKey " + (if (chatConfig!!.apiKey.isNullOrEmpty()) "missing" else "present"))
                    if (chatConfig != null && (chatConfig!!.apiKey != null && chatConfig!!.apiKey!!.isNotEmpty())
                        && (chatConfig!!.appId != null && chatConfig!!.appId!!.isNotEmpty())
                    ) {
                        // The listener is handed to the manager before startChat runs.
                        chatManager!!.setEventsListener(chatEventsListener)
                        chatManager!!.startChat(chatConfig!!)
                    } else {
                        throw IllegalStateException("AppId, ApiKey  cannot be null")
                    }
                }
            }
            ChatConstant.SMART_CHAT -> {
                // SMART_CHAT needs a non-empty licence number.
                if (chatConfig!!.licenceNumber == null || chatConfig!!.licenceNumber!!.isEmpty()) {
                    throw IllegalStateException("Licence Number cannot be null")
                } else {
                    chatManager!!.setEventsListener(chatEventsListener)
                    chatManager!!.startChat(chatConfig!!)
                }
            }
            ChatConstant.LIVE_AGENT -> {
                // LIVE_AGENT needs a non-empty account key.
                if (chatConfig == null || chatConfig!!.accountKey == null || chatConfig!!.accountKey!!.isEmpty()) {
                    throw IllegalStateException("Account Key  cannot be null")
                } else {
                    chatManager!!.setEventsListener(chatEventsListener)
                    chatManager!!.startChat(chatConfig!!)
                }
            }
            ChatConstant.CUSTOM_CHAT ->
            {
                // CUSTOM_CHAT needs a non-empty chat script, which is loaded into the web view
                // instead of a URL.
                if (chatConfig!!.chatScript == null || chatConfig!!.chatScript!!.isEmpty()) {
                    throw IllegalStateException("Chat Script cannot be null")
                } else {
                    if (chatWebView == null) {
                        Log.i("ChatLibrary", "AMSWebView - Custom Chat created")
                        // The view is inflated against the activity content root with attachToRoot
                        // set to false, then added with MATCH_PARENT so it covers the whole
                        // content area; the cast requires chat_view's root to be an
                        // AMSChatWebView.
                        val myView =
                            startApp.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
                        val chatView = LayoutInflater.from(startApp)
                            .inflate(R.layout.chat_view, myView, false)
                        chatWebView = chatView as AMSChatWebView
                        myView.addView(
                            chatWebView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                    chatWebView!!.setChatEventListener(chatEventsListener)
                    chatWebView!!.load(chatConfig!!.chatScript!!, true)
                    Log.i("ChatLibrary", "AMSWebView - Chat")
                }
            }
            else -> {
                // Every type not matched above, including unrecognised values, falls back to
                // loading chatUrl, which must be non-empty.
                Log.i("ChatLibrary", "AMSWebView - Chat")
                if (chatConfig!!.chatUrl == null || chatConfig!!.chatUrl!!.isEmpty()) {
                    throw IllegalStateException("Chat Url cannot be null")
                } else {
                    if (chatWebView == null) {
                        Log.i("ChatLibrary", "AMSWebView - Chat created")
                        val myView = startApp.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
                        val chatView = LayoutInflater.from(startApp).inflate(R.layout.chat_view, myView, false)
                        chatWebView = chatView as AMSChatWebView
                        myView.addView(chatWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    chatWebView!!.setChatEventListener(chatEventsListener)
                    chatWebView!!.load(chatConfig!!.chatUrl!!)
                }
            }
        }
    }

    /**
     * For FRESHCHAT, checks appId and apiKey the same way initChat does and throws
     * IllegalStateException if either is null or empty; other types pass without checks.
     */
    fun launchChat(applicationContext: Context, startApp: Activity) {
        chatManager = ChatManager(applicationContext, startApp)
        Log.i("ChatLibrary", "in launch chat " + chatConfig!!.chatType)

        if (chatConfig != null && chatConfig!!.chatType != null) {
            when (chatConfig!!.chatType) {
                ChatConstant.FRESHCHAT -> {
                    if (chatConfig != null) {
                        Log.i("ChatLibrary", chatConfig!!.appId + "AppID")
                        Log.i("ChatLibrary", "ApiKey " + (if (chatConfig!!.apiKey.isNullOrEmpty()) "missing" else "present"))
                        if (chatConfig != null && (chatConfig!!.apiKey != null && chatConfig!!.apiKey!!.isNotEmpty())
                            && (chatConfig!!.appId != null && chatConfig!!.appId!!.isNotEmpty())
                        ) {
                            // Launching only requires the manager and the config to be present
                            chatManager!!
                            chatConfig!!
                        } else {
                            throw IllegalStateException("AppId, ApiKey  cannot be null")
                        }
                    }
                }
                else -> {}

            }

        }

    }


    /**
     * Both constructors call this, so chatWebView is looked up as soon as the view exists.
     */
    private fun inflateChatView(context: Context) {
        fitsSystemWindows =
            true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
         inflater.inflate(R.layout.chat_view, this, true)
        chatWebView = findViewById(R.id.chat_webview1)
    }

  /**
   * chatWebView must be non-null when a result arrives, because it is dereferenced with !!.
   */
  fun handleActivityResult(data: Intent?) {
       Log.i("ChatLibrary", "Inside Activity result Impl")
      chatWebView!!.handleFileChooserActivityResult(data)

    }

    /**
     * Stored for the next initChat or launchChat call; nothing is checked here.
     */
    override fun setChatConfig(chatValue: ChatConfig) {
        this.chatConfig = chatValue
    }

    override fun setChatEventsListener(listener: ChatEventsListener?) {
        this.chatEventsListener = listener
    }

    fun setChatView(chatwebView: AMSChatViewImpl) {


    }

    /**
     * Writes a global value in NavigationConfig, so it affects every reader of NAVIGATION_HEIGHT,
     * not just this view.
     */
    fun setNavigationHeight(distance: Int) {
        NavigationConfig.NAVIGATION_HEIGHT = distance
    }

}
