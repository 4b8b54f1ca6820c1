/*
 * A LinearLayout that inflates a layout holding a title bar and a ComposeView, then, once
 * setAmsComposeView is called, fills that ComposeView with a scrollable radio-button list of
 * languages. Colors are picked from ThemeColors.theme when the view is built and read again during
 * rendering. The list is a fixed set sorted by English name, and the entry matching the caller's
 * languageName starts selected, with "English" as the fallback. Tapping a row or its radio icon
 * moves the selection at once and reports it to the listener, along with an onCancel callback that
 * puts the previous choice back.
 */
package com.obvomex.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import model.LanguageItem
import app.theme.ThemeMode
import app.theme.ThemeColors
import app.theme.AxiformaFonts.tertiaryFontFamily

/**
 * The constructor takes a non-null AttributeSet, so the view is meant to be created by XML
 * inflation rather than from code.
 */
class AMSLanguageView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    /**
     * These colors are chosen once, when the view is constructed; because they are vars, a caller
     * can replace them, and the Compose texts pick up the new values on their next recomposition.
     */
    var nameTextColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
    var nativeNameTextColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    var backgroundColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    lateinit var titleBar: AMSTitleBar
    lateinit var composeView: ComposeView


    /**
     * Inflating with attachToRoot true makes the layout's children direct children of this
     * LinearLayout. requireViewById throws if an id is missing, and View.requireViewById needs API
     * 28 or later.
     */
    init {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_language_view, this, true)
        titleBar = requireViewById(R.id.language_title_bar)
        composeView = requireViewById(R.id.compose_view)
    }

    /**
     * Must be called after construction, because nothing is rendered until it runs; calling it
     * again replaces the previous Compose content. The title-bar listener is only set when the
     * LanguageValue carries one, and the Compose color is converted to an ARGB int for the View
     * background.
     */
    fun setAmsComposeView(languageValue: LanguageValue) {
        titleBar.setLeftButton(languageValue.leftButton)
        titleBar.setTitleBarHeading(languageValue.heading)
        languageValue.listener?.let { titleBar.setTitleBarListener(it) }
        setBackgroundColor(backgroundColor.toArgb())
        composeView.setContent { renderLanguageList(languageValue) }
    }

    @Composable
    fun renderLanguageList(
        amsLanguageValue: LanguageValue
    ) {
        // This list is rebuilt on every recomposition, but only the copy from the first
        // composition is used, because the remembered state below keeps its first value.
        val languageList = listOf(
            LanguageItem(name = "Arabic", nativeName = "عربي", localeCode = "ar-ar", languageCode = "ar"),
            LanguageItem(name = "Afrikaans", nativeName = "Afrikaans", localeCode = "af-af", languageCode = "af"),
            LanguageItem(name = "Bulgarian", nativeName = "Български", localeCode = "bg-bg", languageCode = "bg_BG"),
            LanguageItem(name = "Czech", nativeName = "Čeština", localeCode = "cs-cs", languageCode = "cs_CZ"),
            LanguageItem(name = "Finnish", nativeName = "Suomi", localeCode = "fi-fi", languageCode = "fi"),
            LanguageItem(name = "Croatian", nativeName = "Hrvatski", localeCode = "hr-hr", languageCode = "hr"),
            LanguageItem(name = "Indonesian", nativeName = "Bahasa Indonesia", localeCode = "in-in", languageCode = "id_ID"),
            LanguageItem(name = "Malay", nativeName = "Bahasa Melayu", localeCode = "ms-ms", languageCode = "ms_MY"),
            LanguageItem(name = "Swahili", nativeName = "Kiswahili", localeCode = "sw-sw", languageCode = "sw"),
            LanguageItem(name = "Zulu", nativeName = "isiZulu", localeCode = "zu-zu", languageCode = "zul"),
            LanguageItem(name = "Catalan", nativeName = "Català", localeCode = "ca-ca", languageCode = "ca"),
            LanguageItem(name = "Catalan (Balear)", nativeName = "Català (Balear)", localeCode = "ca-bal", languageCode = "bal"),
            LanguageItem(name = "Chinese", nativeName = "简体中文",  localeCode = "zh-cn", languageCode = "zh_CN"),
            LanguageItem(name = "Dutch", nativeName = "Nederlands", localeCode = "nl-nl", languageCode = "nl_NL"),
            LanguageItem(name = "Dutch (Belgium)", nativeName = "Nederlands (België)", localeCode = "nl-be", languageCode = "nl_BE"),
            LanguageItem(name = "Danish", nativeName = "Dansk", localeCode = "da-dk", languageCode = "da_DK"),
            LanguageItem(name = "English",nativeName = "English", localeCode = "en", languageCode = "en"),
            LanguageItem(name = "French",nativeName = "Français", localeCode = "fr", languageCode = "fr"),
            LanguageItem(name = "German",nativeName = "Deutsch", localeCode = "de-de", languageCode = "de_DE"),
            LanguageItem(name = "Hebrew",nativeName = "עִבְרִית", localeCode = "iw-il", languageCode = "he_IL"),
            LanguageItem(name = "Hindi",nativeName = "हिन्दी", localeCode = "hi-in", languageCode = "hi_IN"),
            LanguageItem(name = "Spanish (Argentina)",nativeName = "Español de Argentina", localeCode = "es-ar", languageCode = "es_AR"),
            LanguageItem(name = "Italian",nativeName = "Italiano", localeCode = "it-it", languageCode = "it_it"),
            LanguageItem(name = "Japanese",nativeName = "日本語", localeCode = "ja", languageCode = "ja"),
            LanguageItem(name = "Korean",nativeName = "한국어", localeCode = "ko-kr", languageCode = "ko_KR"),
            LanguageItem(name = "Norwegian",nativeName = "Norway", localeCode = "no-no", languageCode = "no"),
            LanguageItem(name = "Polish",nativeName = "Polskie", localeCode = "pl-jp", languageCode = "pl_pl"),
            LanguageItem(name = "Persian",nativeName = "فارسی", localeCode = "fa-ir", languageCode = "fa_IR"),
            LanguageItem(name = "Persian (Afghanistan)", nativeName = "فارسی (افغانستان)", localeCode = "fa-af", languageCode = "fa_AF"),
            LanguageItem(name = "Portuguese (Brazil)",nativeName = "Português", localeCode = "pt", languageCode = "pt"),
            LanguageItem(name = "Russian",nativeName = "Русский", localeCode = "ru-ru", languageCode = "ru_RU"),
            LanguageItem(name = "Spanish",nativeName = "Español", localeCode = "es", languageCode = "es"),
            LanguageItem(name = "Swedish",nativeName = "Svenska", localeCode = "sv-se", languageCode = "sv_SE"),
            LanguageItem(name = "Swiss German",nativeName = "Schwyzerdütsch", localeCode = "gsw", languageCode = "gsw"),
            LanguageItem(name = "Thai",nativeName = "ไทย", localeCode = "th-th", languageCode = "th"),
            LanguageItem(name = "Turkish",nativeName = "Türkçe", localeCode = "tr-tr", languageCode = "tr_TR"),
            LanguageItem(name = "Vietnamese",nativeName = "Tiếng Việt", localeCode = "vi-vi", languageCode = "vi")
        )
        // String.compareTo orders by character code and is case-sensitive, so a name sorts right
        // before its longer variants. For example, "Catalan" comes before "Catalan (Balear)", and
        // "Persian (Afghanistan)" comes before "Polish".
        val languageObjList = languageList.sortedWith { lName: LanguageItem, rName: LanguageItem ->
            lName.name.compareTo(rName.name)
        }


        // remember keeps this sorted list across recompositions, so the rows and their isSelected
        // flags belong to the same objects the click handlers change.
        val languageListState by remember { mutableStateOf(languageObjList) }
        // This rewrites languageName on the caller's object. An empty value, "0", or a name not
        // found in the list (say "Latin") becomes "English", which guarantees that the first()
        // call below finds a match.
        amsLanguageValue.apply {
            if (languageName.isNotEmpty() && languageName != "0") {
                val isLanguageExist = languageListState.any { it.name == languageName }
                if (!isLanguageExist)
                    languageName = "English"
            } else
                languageName = "English"
        }

        // first() would throw NoSuchElementException if nothing matched, and the normalization
        // above rules that out.
        val selectedLanguage = languageListState.first {
            it.name == amsLanguageValue.languageName
        }.also { language ->
            language.isSelected = true
        }
        // Because it is remembered, this state keeps the selection from the first composition, so
        // a later recomposition with a different languageName does not move the highlighted row.
        var selectedLanguageState by remember { mutableStateOf(selectedLanguage) }
        selectedLanguage.isSelected = false

        // This holds the item that was selected before the latest tap, so onCancel can restore it;
        // at the start it is the initial selection.
        var backupState by remember {
            mutableStateOf(selectedLanguage)
        }
        // The list background uses the same color as the View background set in setAmsComposeView,
        // so the two blend.
        LazyColumn(
            modifier = Modifier
                .background(backgroundColor)
                .padding(start = 16.dp, top = 25.3.dp, end = 16.dp, bottom = 0.dp)
        ) {
            // Rows are built by index over the remembered list, so row order follows the name sort
            // above.
            items(languageListState.size) {
                val languageVal = languageListState[it]

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 34.7.dp)
                        .clickable {
                            // Select the tapped language and keep the previous one to restore on error
                            val previousLanguage = selectedLanguageState
                            previousLanguage.isSelected = false
                            languageVal.isSelected = true
                            backupState = previousLanguage
                            selectedLanguageState = languageVal

                            // If there is no listener, the new selection stays with no callback at
                            // all. onCancel reads backupState when it runs, not when the tap
                            // happens. For example, with English selected, a tap on French sets
                            // backupState to English and the selection to French, and a later
                            // cancel reselects English. The empty confirm callback leaves the new
                            // selection as it is.
                            amsLanguageValue.listener?.onLanguageSelected(
                                languageVal.name,
                                languageVal.localeCode,
                                languageVal.nativeName,
                                onCancel = {
                                    val restoredLanguage = backupState
                                    restoredLanguage.isSelected = true
                                    selectedLanguageState = restoredLanguage
                                },
                                onLanguageChangeConfirm = {

                                }
                            )

                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is chosen by comparing names with selectedLanguageState rather than
                    // by the isSelected flag. Reading that state here makes each row recompose
                    // when the selection changes. Selection and theme together pick one of four
                    // drawables.
                    var drawableValue =
                        if (languageVal.name == selectedLanguageState.name) {
                            if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_radio_checked_dark else R.drawable.ic_radio_checked
                        } else if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_radio_unchecked_dark else R.drawable.ic_radio_unchecked

                    Image(
                        painter = painterResource(drawableValue),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // The icon has its own clickable, so a tap on the icon is handled
                                // here, repeating the row handler's steps in the same order:
                                // capture the previous item, change the flags, store the backup,
                                // then update the state.
                                val previousLanguage = selectedLanguageState
                                previousLanguage.isSelected = false
                                languageVal.isSelected = true
                                backupState = previousLanguage
                                selectedLanguageState = languageVal

                                amsLanguageValue.listener?.onLanguageSelected(
                                    languageVal.name,
                                    languageVal.localeCode,
                                    languageVal.nativeName,
                                    onCancel = {
                                        val restoredLanguage = backupState
                                        restoredLanguage.isSelected = true
                                        selectedLanguageState = restoredLanguage
                                    },
                                    onLanguageChangeConfirm = {

                                    }
                                )
                            }
                            .size(20.dp)
                    )
                    // weight(1f) gives the text column all the row width left after the 20dp icon
                    // and its 9.7dp gap.
                    Column(
                        modifier = Modifier
                            .padding(start = 9.7.dp)
                            .weight(1f)
                    ) {
                        // The English name uses the primary text color at 14sp.
                        Text(
                            text = languageVal.name,
                            color = nameTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = tertiaryFontFamily
                        )
                        // The native name sits 3dp below the English name, smaller (10sp) and in
                        // the dimmer theme color.
                        Text(
                            text = languageVal.nativeName,
                            color = nativeNameTextColor,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = tertiaryFontFamily,
                            modifier = Modifier.padding(top = 3.dp)
                        )
                    }
                }
            }

        }
    }

}
