package app

import android.app.Application

/** The app's Application base; BaseApplication does the app's own start-up in its onCreate. */
open class CoreApplication : Application()
