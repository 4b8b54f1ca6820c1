package app.dashboard

/** A blog post opened at its URL is shown by the web page screen. */
typealias BlogDetailUrlFragment = WebPageFragment
