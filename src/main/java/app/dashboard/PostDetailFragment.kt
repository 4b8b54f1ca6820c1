package app.dashboard

/** The post detail screen is the page detail screen opened with a post's arguments. */
typealias PostDetailFragment = PageDetailFragment
