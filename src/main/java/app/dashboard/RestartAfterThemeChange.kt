/*
 * Saves the chosen theme mode, then starts AnimationActivity and finishes every activity in the
 * current task affinity, so the app restarts from a fresh flow after a theme change.
 */
package app.dashboard

import android.content.Intent
import app.theme.ThemeMode
import theme.AppTheme.saveThemeMode
import com.obvomex.wordpress.ui.activities.AnimationActivity

class RestartAfterThemeChange(private val fragment: AppearanceFragment) : (ThemeMode) -> Unit {
    override fun invoke(themeMode: ThemeMode) {
        saveThemeMode(themeMode, fragment.requireContext())
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                AnimationActivity::class.java
            )
        )
        fragment.requireActivity().finishAffinity()
    }
}
