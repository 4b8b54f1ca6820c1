package chat

/** Listener handed to the chat views and ChatManager; the app registers none. */
interface ChatEventsListener
