package app.dashboard

/** The blog post list screen (BlogCategoryFragment) under the name most callers use. */
class PostComposeListFragment : BlogCategoryFragment()
