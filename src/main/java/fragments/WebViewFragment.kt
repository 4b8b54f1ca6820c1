package fragments

/** The home tab's web view screen is the app's web page screen. */
typealias WebViewFragment = app.dashboard.WebPageFragment
