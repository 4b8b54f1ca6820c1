/*
 * Shows a settings screen made of a title bar and a ComposeView whose content reads one Compose
 * state holding a SettingsUiState. bindSettings configures the title bar and then writes that
 * state, and the write recomposes the list. Nothing is drawn until a state has been bound and its
 * isReady is true. Each row calls a method on uiState.view, so with a null view the rows still
 * render but taps do nothing.
 */
package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.SettingsUiState
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * The settings screen: a title bar over the rows the state turns on (notifications, language,
 * appearance, currency, connected sites, chat, terms, offline mode) and the app version; taps go to
 * the state's SettingsView.
 */
class AMSSettingViewCompose(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Both views are assigned once in init, and requireViewById throws if the inflated layout
     * lacks either id.
     */
    private val titleBar: AMSTitleBar
    private val composeView: ComposeView
    /**
     * neverEqualPolicy treats every assignment as a change, so binding the same or an equal
     * SettingsUiState again still recomposes the list.
     */
    private val state = mutableStateOf<SettingsUiState?>(null, neverEqualPolicy())

    init {
        // VERTICAL orientation stacks the inflated children.
        orientation = VERTICAL
        fitsSystemWindows = true
        LayoutInflater.from(context).inflate(R.layout.ams_setting_compose_view, this, true)
        titleBar = requireViewById(R.id.ams_title_bar)
        composeView = requireViewById(R.id.compose_view)
        // The theme background is read only here at construction; a later theme change does not
        // repaint it.
        setBackgroundColor(ThemeColors.bodyBackgroundColor.toArgb())
        // setContent is called once, and because the lambda reads state.value, each later
        // bindSettings recomposes it without another setContent.
        composeView.setContent { state.value?.let { if (it.isReady) SettingsList(it) } }
    }

    fun bindSettings(uiState: SettingsUiState) {
        titleBar.setLeftButton(uiState.leftButton)
        titleBar.setTitleBarHeading(uiState.title)
        // Each bind installs a new listener that captures this uiState, so back taps always go to
        // the view of the most recent state.
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                uiState.view?.onTitleBarAction(button)
            }
        })
        state.value = uiState
    }

    @Composable
    private fun SettingsList(uiState: SettingsUiState) {
        val view = uiState.view
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.bodyBackgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // The switch shows uiState.isOnline and the tap only calls the view, so the switch
            // flips only when a new state with a changed isOnline is bound.
            SwitchRow(uiState.pushNotificationText, uiState.isOnline) { view?.openNotificationSettings() }
            if (uiState.isLanguageEnabled) {
                LinkRow(uiState.languageText, uiState.language) { view?.openAboutPage() }
            }
            // This row's label is a fixed string rather than coming from the state, and the row is
            // always shown.
            LinkRow("Appearance", null) { view?.openHelpPage() }
            // The currency row needs both flags; for example, showCurrency alone keeps it hidden.
            if (uiState.showCurrency && uiState.isProductService) {
                LinkRow(uiState.currencyText, uiState.currency) { view?.onSettingsAction() }
            }
            if (uiState.hasConnectedStores) {
                LinkRow(uiState.siteText, uiState.siteUrl) { view?.openPushSettings() }
            }
            if (uiState.isChatEnabled) {
                LinkRow(uiState.chatText, null) { view?.openChatPage() }
            }
            if (uiState.hasTermsPage) {
                LinkRow(uiState.termsText, null) { view?.openTermsPage() }
            }
            if (uiState.isOfflineModeEnabled) {
                // The key-less remember uses isOfflineMode only when the row first enters
                // composition. For example, if the state is bound with false and the user taps,
                // the row shows true, and binding false again keeps showing true. Hiding the row
                // and showing it again resets the switch.
                val checked = remember { mutableStateOf(uiState.isOfflineMode) }
                SwitchRow(uiState.offlineModeText, checked.value) {
                    // The flip happens before the call, so setNetworkStatus receives the new
                    // value.
                    checked.value = !checked.value
                    view?.setNetworkStatus(checked.value)
                }
            }
            Text(
                text = uiState.version,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                color = ThemeColors.secondaryTextColor,
                fontSize = 12.sp,
                fontFamily = AxiformaFonts.primaryFontFamily
            )
        }
    }

    /**
     * The subtitle line appears only for a non-null, non-empty value, and the arrow is always
     * drawn.
     */
    @Composable
    private fun LinkRow(title: String, value: String?, onClick: () -> Unit) {
        Row(
            modifier = rowModifier(onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                RowTitle(title)
                if (!value.isNullOrEmpty()) {
                    Text(
                        text = value,
                        color = ThemeColors.secondaryTextColor,
                        fontSize = 12.sp,
                        fontFamily = AxiformaFonts.primaryFontFamily,
                        modifier = Modifier.padding(top = 3.dp)
                    )
                }
            }
            Image(
                painter = painterResource(R.drawable.ic_arrow_next),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(ThemeColors.secondaryTextColor)
            )
        }
    }

    /**
     * The switch holds no state of its own: it shows the checked value it is given, and both a row
     * tap and a switch toggle call the same onClick.
     */
    @Composable
    private fun SwitchRow(title: String, checked: Boolean, onClick: () -> Unit) {
        Row(
            modifier = rowModifier(onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) { RowTitle(title) }
            Switch(
                checked = checked,
                onCheckedChange = { onClick() },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = ThemeColors.textInverse, checkedTrackColor = ThemeColors.primary,
                    uncheckedThumbColor = ThemeColors.secondaryTextColor, uncheckedTrackColor = ThemeColors.secondaryBackgroundColor,
                    uncheckedBorderColor = ThemeColors.secondaryTextColor
                )
            )
        }
    }

    @Composable
    private fun RowTitle(title: String) {
        Text(
            text = title,
            color = ThemeColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AxiformaFonts.primaryFontFamily
        )
    }

    /**
     * Order matters here: the first padding leaves a 9dp gap outside the rounded clip, clickable
     * after the clip keeps the ripple inside the corners, and the last padding sits inside the tap
     * area.
     */
    private fun rowModifier(onClick: () -> Unit): Modifier = Modifier
        .padding(bottom = 9.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(ThemeColors.sectionBackgroundColor)
        .clickable(onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 14.dp)
}
