package chat

/** A view that shows the chat described by a [ChatConfig]. */
interface ChatView {
    /**
     * The config decides which chat the view displays.
     */
    fun setChatConfig(chatValue: ChatConfig)

    fun setChatEventsListener(listener: ChatEventsListener?)
}
