package app.dashboard

/** The custom post list screen under the name its taxonomy and search callers use. */
typealias PostListFragment = CustomPostComposeListFragment
