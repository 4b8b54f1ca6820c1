package com.obvomex.chatlibrary

/**
 * Chat types of ChatConfig.chatType. FRESHCHAT is type 6, the app id and API key chat that
 * HomeActivity launches for an "intercom" module; any type not listed loads ChatConfig.chatUrl.
 */
object ChatConstant {
    const val SMART_CHAT = 1
    const val LIVE_AGENT = 2
    const val CUSTOM_CHAT = 3
    /**
     * These are compared with ChatConfig.chatType, so the numbers must not change.
     */
    const val FRESHCHAT = 6
}
