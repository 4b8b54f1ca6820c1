package app.dashboard

import androidx.fragment.app.Fragment

/**
 * The builder preview's web-to-app screen, opened by "Skip" on the getting-started screen.
 */
class WebToAppsFragment : Fragment()
