/*
 * Shows one of five confirmation sheets (language, delete, logout, exit, settings) in a Material
 * bottom sheet, chosen by the "bottom_sheet_screen" argument when onCreateView sets the Compose
 * content. onCreateView loads the default data and builds the button brush and button text style
 * before composing, so the lateinit fields are ready when any screen draws. Each screen starts its
 * texts from resources or literals and lets b_2.translate replace them in remembered state.
 * Buttons call dismiss, the caller-set dismissCallback, or both. onDismiss notifies that callback
 * again and calls stopBeforeTime on the host HomeActivity's coillyPlayer.
 */
package app.dashboard

import com.obvomex.wordpress.ui.activities.HomeActivity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import theme.AppTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import app.translation.Translator as b_2
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.common.DialogCallback
import logging.AppLogger
import app.glue.ColorUtils

/**
 * The caller must set arguments with "bottom_sheet_screen" and may set dismissCallback before
 * showing. The theme-based colours and styles below are read once, when the instance is built.
 */
class BottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView from ApiData. It is read there only to derive the button brush.
     */
    lateinit var defaultData: DefaultData

    /**
     * Brush for the confirm buttons on the language, logout and exit screens. Set in onCreateView
     * before setContent, so composing any of those screens earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnBackgroundColor: Brush

    /**
     * Like the other theme-based vals, this is fixed when the fragment is constructed. A theme
     * switch while the instance lives leaves it unchanged until a new instance is created.
     */
    val containerColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.white

    val titleColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26

    val descColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111

    val borderColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray207

    val cancelTextColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray176



    /**
     * Optional listener for the sheet's outcome. When it is null, every button and onDismiss still
     * work and only the notification is skipped. onConfirm and onDismiss are the only members this
     * class calls.
     */
    var dismissCallback: DialogCallback? = null

    /**
     * Text style for confirm buttons and the settings Enable label. Its colour comes from the app
     * theme's first colour entry, so it is built in onCreateView and not at construction.
     */
    lateinit var fontStyleButton: TextStyle



    /**
     * Used only by the settings screen. The other screens pass colour, size, weight and the
     * tertiary font directly to Text.
     */
    val titleTextStyle: TextStyle = TextStyle(
        color = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    val descTextStyle: TextStyle = TextStyle(
        color = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    /**
     * setStyle has to run here, before the dialog is created, for
     * R.style.AppBottomSheetDialogTheme to apply to the sheet window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is the root view, so the fragment needs no XML layout.
        val composeView = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle, so the composition
        // ends with the view and not with the whole fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Creates the ApiData singleton when it is absent, before getDefaultData reads from it.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.getDefaultData(requireContext())

        val headerItems = AppTheme.current().colors
        // firstOrNull gives null when colors is null or empty, and resolveColor then decides the
        // fallback. The result becomes the text colour of the confirm buttons.
        val headerHexColor = ThemeColors.resolveColor(headerItems?.firstOrNull())


        fontStyleButton =  TextStyle(
            color = headerHexColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AxiformaFonts.primaryFontFamily
        )

        // Null when any link from theme to app_data is null. Otherwise ColorUtils turns the object
        // into a colour model that backgroundBrush can use.
        val someonbutton = defaultData.theme?.base_style?.button_color_object?.app_data?.let {
            ColorUtils.toColorModel(
                it
            )
        }

        // toColorInt parses a hex string, so "#FF0000" gives opaque red, and a malformed string
        // throws IllegalArgumentException. A null button_color leaves colorValue null.
        val colorValue = defaultData.theme?.base_style?.button_color?.let { hex ->
            Color(hex.toColorInt())
        }

        // Either input may be null, and backgroundBrush chooses between the colour model and the
        // plain colour.
        btnBackgroundColor= ThemeColors.backgroundBrush(someonbutton, colorValue)

        composeView.setContent {
            // A missing argument becomes an empty string. The when then matches no branch, and the
            // sheet shows an empty ComposeView. Unknown names behave the same way.
            val screenName = arguments?.getString("bottom_sheet_screen") ?: ""
            when (screenName) {
                "language" -> languageContent()
                "delete" -> deleteContent()
                "logout" -> logoutContent()
                "exit" -> exitContent()
                "settings" -> settingsContent()
            }
        }
        return composeView
    }

    /**
     * Cancel only dismisses. Continue only calls onConfirm and leaves the sheet open, so closing
     * it after confirming is up to the callback.
     */
    @Composable
    fun languageContent() {
        // Only the top corners are rounded, 10 dp, because the sheet rises from the bottom edge.
        // All five screens use this same shape.
        val containerShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        Column(
            modifier = Modifier
                .background(color = containerColor, shape = containerShape)
        ) {
            // This runs on every composition of the column, so it logs once per recomposition as
            // well as on first display.
            AppLogger.log("ValueOfLanguagePop1", "---------------------------->")
            // remember keeps the text across recompositions. It starts from the untranslated
            // resource, so something shows before the translation arrives.
            val titleText = remember {
                mutableStateOf(getString(R.string.confirm_change))
            }

            // This call is outside remember, so it runs again on each recomposition. Each result
            // overwrites titleText, and that triggers a recomposition of the Text.
            b_2.translate(
                this@BottomSheetDialog.getString(R.string.confirm_change)
            ) { titleText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 30.dp),
                text = titleText.value,
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            val descText = remember {
                mutableStateOf(getString(R.string.language_dialog_desc))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.language_dialog_desc)
            ) { descText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 6.dp),
                text = descText.value,
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )
            // The two buttons get weight 1f each and 4.85 dp inner padding, leaving a 9.7 dp gap.
            // On a 360 dp width the row has 328 dp after its 16 dp sides, so each button slot gets
            // 164 dp.
            Row(
                Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp)
            ) {
                // clip comes before clickable, so the ripple stays inside the 6 dp rounded border.
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(
                            BorderStroke(1.dp, borderColor),
                            RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable {
                            dismiss()
                        }) {
                    val cancelText = remember {
                        mutableStateOf(getString(R.string.cancel))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.cancel)
                    ) { cancelText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = cancelText.value,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.tertiaryFontFamily,
                        textAlign = TextAlign.Center
                    )
                }



                // Box with clip then background fills the rounded 6 dp slot with
                // btnBackgroundColor, and the clickable after them covers that whole filled area.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                        .clickable {
                            dismissCallback?.onConfirm()
                        }) {
                    val continueText = remember {
                        mutableStateOf(getString(R.string.continue_))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.continue_)
                    ) { continueText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = continueText.value,
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Both buttons and the close icon only call dismiss. The callback still hears about the close
     * through onDismiss below. The title and Enable label start from English literals, not from
     * resources.
     */
    @Composable
    fun settingsContent() {
        val containerShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = containerColor, shape = containerShape)
        ) {
            // Close icon aligned to the column's end. It has no content description, so screen
            // readers skip it.
            Image(
                modifier = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable {
                        dismiss()
                    },
                painter = painterResource(id = R.drawable.ic_cancel_popup_new),
                contentDescription = null
            )
            Image(
                modifier = Modifier
                    .size(85.dp)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.ic_notification_popup_bell),
                contentDescription = null
            )

            // Without a translation result the title stays "Enable notifications", because the
            // literal is both the starting value and the input to translate.
            val title = remember {mutableStateOf("Enable notifications")}
            b_2.translate(
                "Enable notifications"
            ) { title.value = it }

            Text(
                modifier = Modifier
                    .padding(top = 23.dp)
                    .align(Alignment.CenterHorizontally),
                text = title.value,
                color = titleColor,
                style = titleTextStyle
            )

            // Uses resources.getString, which resolves the same way as the getString calls on the
            // other screens.
            val descText = remember {mutableStateOf(resources.getString(R.string.display_popup_settings))}
            b_2.translate(
                resources.getString(R.string.display_popup_settings)
            ) { descText.value = it }

            Text(
                modifier = Modifier.padding(start = 40.dp, end = 40.dp, top = 9.dp),
                text = descText.value,
                color = descColor,
                textAlign = TextAlign.Center,
                style = descTextStyle
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 40.dp, bottom = 31.dp)
            ) {
                val cancelText = remember {mutableStateOf(getString(R.string.cancel))}
                b_2.translate(
                    this@BottomSheetDialog.getString(R.string.cancel)
                ) { cancelText.value = it }

                // clickable comes after padding here, so the tap area is the text inside the 11 dp
                // vertical padding, not the whole bordered box.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, borderColor, RoundedCornerShape(6.dp))
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable {
                            dismiss()
                        },
                    text = cancelText.value,
                    color = cancelTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = descTextStyle
                )

                // The 10 dp spacer separates the two weighted labels, which share the remaining
                // width equally.
                Spacer(Modifier.width(10.dp))

                val enable = remember {mutableStateOf("Enable")}
                b_2.translate(
                    "Enable"
                ) { enable.value = it }

                // The background is a fixed colour and does not follow the theme brush, while the
                // text colour comes from fontStyleButton.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color(26, 26, 26), RoundedCornerShape(6.dp))
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable {
                            dismiss()
                        },
                    text = enable.value,
                    textAlign = TextAlign.Center,
                    style = fontStyleButton
                )
            }
        }
    }


    /**
     * Cancel calls dismiss and then onDismiss, and Delete calls dismiss and then onConfirm.
     * Because onDismiss below also notifies the callback when the sheet closes, listeners receive
     * onDismiss on either path.
     */
    @Composable
    fun deleteContent() {
        val containerShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        Column(
            modifier = Modifier
                .background(color = containerColor, shape = containerShape)
        ) {

            val deleteText = remember {
                mutableStateOf(getString(R.string.delete_account_title))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.delete_account_title)
            ) { deleteText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 30.dp),
                text = deleteText.value,
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            val descText = remember {
                mutableStateOf(getString(R.string._deletemessage))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string._deletemessage)
            ) { descText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 6.dp),
                text = descText.value,
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            Row(
                Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp)
            ) {

                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(
                            BorderStroke(1.dp, borderColor),
                            RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable {
                            // dismiss closes the sheet, and the callback is then notified
                            // directly. onDismiss below notifies it again when the dialog reports
                            // its close.
                            dismiss()
                            dismissCallback?.onDismiss()
                        }) {
                    val cancelText = remember {
                        mutableStateOf(getString(R.string.cancel))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.cancel)
                    ) { cancelText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = cancelText.value,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.tertiaryFontFamily,
                        textAlign = TextAlign.Center
                    )
                }

                // The delete button uses a fixed background colour and white text, so it looks the
                // same in both themes and ignores btnBackgroundColor.
                Row(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(255, 77, 95), RoundedCornerShape(6.dp))
                        .clickable {
                            // dismiss comes before onConfirm, so the sheet starts closing before
                            // the callback's delete handling runs.
                            dismiss()
                            dismissCallback?.onConfirm()
                        }) {
                    val deleteButtonText = remember {
                        mutableStateOf(getString(R.string.delete))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.delete)
                    ) { deleteButtonText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = deleteButtonText.value,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.tertiaryFontFamily,
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }

    /**
     * Cancel only dismisses, and OK dismisses and then calls onConfirm. Either way the callback's
     * onDismiss runs from the override below.
     */
    @Composable
    fun logoutContent() {
        val containerShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        Column(
            modifier = Modifier
                .background(color = containerColor, shape = containerShape)
        ) {
            val logoutText = remember {
                mutableStateOf(getString(R.string.logout_title))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.logout_title)
            ) { logoutText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 30.dp),
                text = logoutText.value,
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            val descText = remember {
                mutableStateOf(getString(R.string.want_to_logout))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.want_to_logout)
            ) { descText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 6.dp),
                text = descText.value,
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            Row(
                Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp)
            ) {
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(
                            BorderStroke(1.dp, borderColor),
                            RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable {
                            dismiss()
                        }) {
                    val cancelText = remember {
                        mutableStateOf(getString(R.string.cancel))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.cancel)
                    ) { cancelText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = cancelText.value,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.tertiaryFontFamily,
                        textAlign = TextAlign.Center
                    )
                }



                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                        .clickable {
                            // On the logout screen the sheet closes before onConfirm, unlike the
                            // language screen, where confirming leaves it open.
                            dismiss()
                            dismissCallback?.onConfirm()
                        }) {
                    val okayText = remember {
                        mutableStateOf(getString(R.string.ok))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.ok)
                    ) { okayText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = okayText.value,
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }

        }
    }

    /**
     * Same layout and callback order as the delete screen, with the themed brush and
     * fontStyleButton on the confirm button in place of a fixed colour.
     */
    @Composable
    fun exitContent() {
        val containerShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        Column(
            modifier = Modifier
                .background(color = containerColor, shape = containerShape)
        ) {

            val titleText = remember {
                mutableStateOf(getString(R.string.exit_dialog))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.exit_dialog)
            ) { titleText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 30.dp),
                text = titleText.value,
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )

            val descText = remember {
                mutableStateOf(getString(R.string.exit_msg))
            }

            b_2.translate(
                this@BottomSheetDialog.getString(R.string.exit_msg)
            ) { descText.value = it }

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 6.dp),
                text = descText.value,
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AxiformaFonts.tertiaryFontFamily
            )
            Row(
                Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp)
            ) {
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(
                            BorderStroke(1.dp, borderColor),
                            RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable {
                            // This path notifies onDismiss directly, and onDismiss below notifies
                            // it again on the close that dismiss starts.
                            dismiss()
                            dismissCallback?.onDismiss()
                        }) {
                    val cancelText = remember {
                        mutableStateOf(getString(R.string.cancel))
                    }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.cancel)
                    ) { cancelText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = cancelText.value,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.tertiaryFontFamily,
                        textAlign = TextAlign.Center
                    )
                }



                Box(modifier = Modifier
                    .padding(start = 4.85.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                    .clickable {
                        dismiss()
                        dismissCallback?.onConfirm()
                    }) {
                    val okayText = remember {mutableStateOf(getString(R.string.exit_okay)) }

                    b_2.translate(
                        this@BottomSheetDialog.getString(R.string.exit_okay)
                    ) { okayText.value = it }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = okayText.value,
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Runs whenever the dialog closes, whether by a button, back press or drag. Every close
     * therefore reaches dismissCallback.onDismiss and the player call.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super.onDismiss, which is where the fragment finishes removing
        // itself.
        dismissCallback?.onDismiss()
        super.onDismiss(dialog)

        // Skipped when the fragment has no activity. When it runs, the host must be a
        // HomeActivity, because the cast throws otherwise. A null coillyPlayer or value skips
        // stopBeforeTime.
        activity?.runOnUiThread {
            (activity as HomeActivity).coillyPlayer?.value?.stopBeforeTime()
        }
    }

}
