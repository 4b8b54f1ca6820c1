package device

/** This device's ANDROID_ID, set by BaseApplication at start. */
var deviceId: String? = null
