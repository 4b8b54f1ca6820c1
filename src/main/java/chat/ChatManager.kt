package chat

import android.app.Activity
import android.content.Context
import logging.AppLogger

/**
 * Starts the SDK chats (app id and API key, licence number, account key) for an activity. No chat
 * provider's SDK is part of this build, so a started chat opens nothing and contacts no provider.
 */
class ChatManager(context: Context, activity: Activity) {
    private var eventsListener: ChatEventsListener? = null

    fun setEventsListener(listener: ChatEventsListener?) {
        eventsListener = listener
    }

    /**
     * Only logs the chat type; nothing opens and no provider is contacted, whatever the config
     * holds.
     */
    fun startChat(chatConfig: ChatConfig) {
        AppLogger.log("ChatLibrary", "No chat SDK for chat type " + chatConfig.chatType)
    }
}
