/*
 * Builds the appearance settings screen by reading the stored theme preference, setting the colors
 * and title bar of the binding's appearance view, and giving a Compose view the theme choices.
 * BaseFragment2 gets its application, binding, repository and view model class through the
 * overridden factory methods. onViewCreated calls the base implementation first and then
 * configures the inflated binding.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.appearance.AppearanceContent
import app.appearance.TitleBarListenerAdapter
import app.appearance.TitleBarState
import selbetra.AppearanceBinding
import app.repository.SplashRepository
import app.viewmodel.SplashViewModel
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.common.BaseFragment2
import app.common.BaseRepository
import app.result.ApiInterface
import app.network.ServiceLocator

class AppearanceFragment : BaseFragment2<SplashViewModel, AppearanceBinding, BaseRepository>() {

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AppearanceBinding {
        return AppearanceBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BaseRepository {
        // The repository wraps an ApiInterface that ServiceLocator builds from the inherited
        // apiClient. The cast throws if create returns any other type.
        return SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appearanceView.apply appearance@{
            // Mode 0 opens the private preferences file. If the key is missing, the supplied
            // default is returned, which matches no branch below, so the theme falls back to
            // LIGHT.
            val requestedStartTheme = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getString("api_theme", "")
                .toString()
            val titleBarState = TitleBarState(
                leftButton = AMSTitleBar.LeftButton.BACK,
                heading = "Appearance",
                theme = when {
                    // Comparisons are exact and case-sensitive. "0" and "Light" both give LIGHT,
                    // and an unrecognised value such as "dark" also gives LIGHT.
                    requestedStartTheme == "0" -> ThemeMode.LIGHT
                    "Light" == requestedStartTheme -> ThemeMode.LIGHT
                    "Dark" == requestedStartTheme -> ThemeMode.DARK
                    "Default" == requestedStartTheme -> ThemeMode.DEFAULT
                    else -> ThemeMode.LIGHT
                }
            )

            // The two lists line up by index, so each label sits at the same position as the mode
            // it names, for example "Use device theme" and DEFAULT at index 1.
            val themes = listOf(ThemeMode.LIGHT, ThemeMode.DEFAULT, ThemeMode.DARK)
            val options = listOf("Light", "Use device theme", "Dark")

            // Both handlers capture this fragment, so title bar clicks and theme changes can act
            // on it.
            val titleBarClickHandler = TitleBarClickHandler(this@AppearanceFragment)
            val restartAfterThemeChange = RestartAfterThemeChange(this@AppearanceFragment)

            // These colors come from the theme currently applied in ThemeColors, not from
            // requestedStartTheme read above.
            backgroundColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
            borderColor = if(ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray65 else ThemeColors.gray235
            textColor = if(ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
            titleColor = if(ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white

            titleBar.apply {
                applyTheme()
                // The null fallback only matters if leftButton is null. Here it is always BACK.
                setLeftButton(titleBarState.leftButton ?: AMSTitleBar.LeftButton.NONE)
                setTitleBarHeading(titleBarState.heading)
                setTitleBarListener(TitleBarListenerAdapter(titleBarClickHandler))
            }

            composeView.apply {
                // The Compose view is painted with the same background as its parent view before
                // any content is drawn.
                setBackgroundColor(backgroundColor.toArgb())
                setContent {
                    // this@appearance passes the outer appearance view, which is the receiver of
                    // the outer apply, and not the compose view.
                    AppearanceContent(
                        appearanceView = this@appearance,
                        titleBarState = titleBarState,
                        themes = themes,
                        options =options,
                        handleThemeChange = restartAfterThemeChange
                    )
                }
            }
        }
    }
}
