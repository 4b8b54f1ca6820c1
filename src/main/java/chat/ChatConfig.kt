package chat

/**
 * Which chat to start ([chatType], one of ChatConstant) and what it needs: app id and API key,
 * licence number, account key, an embed script or a chat URL.
 */
class ChatConfig(
    val chatType: Int? = null,
    val appId: String? = null,
    val apiKey: String? = null,
    val licenceNumber: String? = null,
    val accountKey: String? = null,
    val chatScript: String? = null,
    val chatUrl: String? = null
) {
    /** Collects the values of a [ChatConfig]; started with `ChatConfig.Builder.setChatType(type)`. */
    class Builder {
        /**
         * Fields never set stay null in the built config.
         */
        private var chatType: Int? = null
        private var appId: String? = null
        private var apiKey: String? = null

        fun setChatType(chatType: Int): Builder = apply { this.chatType = chatType }

        fun setAppId(appId: String?): Builder = apply { this.appId = appId }

        fun setApiKey(apiKey: String?): Builder = apply { this.apiKey = apiKey }

        /**
         * Only the type, app id and API key are set. Licence number, account key, script and URL
         * stay null.
         */
        fun build(): ChatConfig = ChatConfig(chatType = chatType, appId = appId, apiKey = apiKey)

        companion object {
            // Lets a chain start from the type without a separate Builder().
            fun setChatType(chatType: Int): Builder = Builder().setChatType(chatType)
        }
    }
}
