package app.extensions

import logging.AppLogger

/** Logs message under the owner's class name. */
fun debugLog(owner: Any, message: String) {
    // The tag is the runtime class, so a subclass logs under its own name.
    AppLogger.log(owner.javaClass.simpleName, message)
}
