/*
 * Renders a points-redemption form into a ComposeView that is found inside an inflated layout: a
 * numeric points field, a line showing what the entered points are worth, an error line, a redeem
 * button and a minimum-points hint. Callers set limits, labels and colours through setReward,
 * which stores them in plain fields and then calls setContent, so renderContent reads whatever
 * those fields hold when it runs. The listener should be set before setReward, because the first
 * worth text is computed and remembered during the first composition. Each edit checks the entry
 * against availablePoints and asks the listener for the worth text. Pressing the button runs the
 * full checks and, if they pass, passes the typed text to onPointsEntered.
 */
package com.obvomex.baselibrary.redeemRewards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.ColorModel as ButtonColorConfig
import app.model.ColorItem as TextColorConfig
import com.obvomex.wordpress.R
import app.rewards.PointsInputListener as RedeemRewardsListener
import logging.AppLogger
import app.theme.BrushFactory
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.translation.Translator as TranslationHelper

/**
 * Takes the standard (Context, AttributeSet) view constructor, so it can be declared in an XML
 * layout and inflated there.
 */
class AMSRedeemRewardsComposeView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Stays null until setListener is called; every use goes through a null check or a safe call,
     * so a missing listener only leaves the worth text empty and makes the redeem button do
     * nothing on success.
     */
    private var listener: RedeemRewardsListener? = null
    var errorText = ""

    /**
     * Only buttonColor and buttonTextColor are read by renderContent; the primary and secondary
     * text colours are only stored and returned by their getters.
     */
    private var primaryTextColor: TextColorConfig = TextColorConfig()
    private var secondaryTextColor: TextColorConfig = TextColorConfig()
    private var buttonColor: ButtonColorConfig = ButtonColorConfig()
    private var buttonTextColor: TextColorConfig = TextColorConfig()

    // Redeem-specific properties
    var minimumPoints: String = "1"
    /**
     * These limits are strings and are parsed with toFloat only inside the try blocks of the edit
     * and click handlers, so a value that does not parse makes that handler print the stack trace
     * and stop instead of crashing.
     */
    var pointsPrefix: String = ""
    var valuePrefix: String = ""
    var emptyPointsError: String = ""
    var maxPointsLabel: String = ""
    /**
     * On click, an empty value or one that parses to zero or less means the user has no points. On
     * edit, an empty value throws inside the try, which leaves the error line unchanged.
     */
    var availablePoints: String = ""
    /**
     * Seeds the text field and the first worth text; if it is not empty, the worth line is shown
     * even while the worth text is empty.
     */
    var initialPoints: String = ""

    /**
     * The theme is read once when the view is built, so this colour does not follow later theme
     * changes.
     */
    private val primaryBlackColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray31 else ThemeColors.white
    private val primaryColor = ThemeColors.themed(ThemeColors.gray222, ThemeColors.gray161)
    private val greenColor = ThemeColors.themed(ThemeColors.gray26, ThemeColors.red)
    private val redColor = ThemeColors.themed(ThemeColors.gray222, ThemeColors.gray161)
    private val hintColor = ThemeColors.themed(ThemeColors.gray82, ThemeColors.gray176)
    private val errorColor = ThemeColors.gray65

    /**
     * Normal, Medium and SemiBold all map to the regular font file, and only Bold uses the bold
     * file.
     */
    private val composeFontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_regular, FontWeight.SemiBold),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    /**
     * Null if the inflated layout has no cv_main view; setReward then renders nothing, because it
     * calls setContent through a safe call.
     */
    private var composeView: ComposeView? = null

    /**
     * Inflation must come before findViewById, because attachToRoot = true adds the layout's views
     * as children of this view, and only then can cv_main be found.
     */
    init {
        fitsSystemWindows = true
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_common_layout, this, true)

        composeView = findViewById(R.id.cv_main)
    }

    /**
     * Holds the form's state in remembered MutableStates, so edits recompose only the parts that
     * read them, while the configuration fields are read as plain values each time the content
     * composes.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun renderContent() {
        // State variables for UI interactions
        val pointsRequestedState = remember { mutableStateOf(initialPoints) }
        // Copied to a local so the nullable var property can be smart-cast after the null check.
        val currentListener = listener
        // The !! throws if the listener returns null for the initial points.
        val initialValue = if (currentListener != null) currentListener.getPointsDiscountText(initialPoints)!! else ""
        // remember keeps the value from the first composition, so a listener set later does not
        // change the worth text until the user edits the field.
        val pointsValueState = remember { mutableStateOf(initialValue) }
        val showErrorState = remember { mutableStateOf(false) }
        val errorTextState = remember { mutableStateOf("") }
        val titleTextState = remember { mutableStateOf("") }
        // translate is called again on every recomposition; its callback writes into
        // titleTextState, which drives the field's label.
        TranslationHelper.translate("Rewards") { titleTextState.value = it }
        val pointsFocusedState = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val fontFamily = composeFontFamily
        val textStyle = TextStyle(fontWeight = FontWeight.Normal, fontFamily = fontFamily)

        Box(modifier = Modifier.background(primaryBlackColor).fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Points input section
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 16.dp, top = 15.3.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    BasicTextField(
                        value = pointsRequestedState.value,
                        onValueChange = { newPoints ->
                            pointsRequestedState.value = newPoints
                            newPoints.toFloatOrNull()
                            try {
                                // Example with availablePoints "500": typing "650" sets the error
                                // to maxPointsLabel + " 500" and shows it, while typing "200"
                                // hides it. Clearing the field throws on "".toFloat(), so the
                                // error line keeps its last state.
                                if (availablePoints.toFloat() > 0f) {
                                    if (newPoints.toFloat() > availablePoints.toFloat()) {
                                        errorTextState.value = maxPointsLabel + " " + availablePoints
                                        showErrorState.value = true
                                    } else {
                                        showErrorState.value = false
                                    }
                                } else {
                                    // Reached when availablePoints parses to zero or less; any
                                    // edit then shows this message.
                                    TranslationHelper.translate("You don't have points to redeem") {
                                        errorTextState.value = it
                                    }
                                    showErrorState.value = true
                                }
                            } catch (e: Exception) {
                                // After a caught exception, the code still goes on to update the
                                // worth text below.
                                e.printStackTrace()
                            }
                            val pointsListener = listener
                            pointsValueState.value = if (pointsListener != null) {
                                // The worth text is recomputed from the raw text after every edit,
                                // even when the entry is over the limit.
                                pointsListener.getPointsDiscountText(pointsRequestedState.value)!!
                            } else {
                                ""
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                            .onFocusChanged { focus -> pointsFocusedState.value = focus.isFocused },
                        textStyle = textStyle.copy(color = greenColor),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        interactionSource = interactionSource,
                        decorationBox = { innerTextField ->
                            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                                value = pointsRequestedState.value,
                                innerTextField = {
                                    ProvideTextStyle(textStyle.copy(color = greenColor)) {
                                        // Wrapped so the typed text uses the same colour as the
                                        // field's text style; the field passes isError = false, so
                                        // errors appear only in the separate error line.
                                        innerTextField()
                                    }
                                },
                                enabled = true,
                                singleLine = true,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource,
                                isError = false,
                                label = {
                                    Text(
                                        text = titleTextState.value,
                                        style = textStyle,
                                        color = if (pointsFocusedState.value) greenColor else hintColor
                                    )
                                },
                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                    cursorColor = ThemeColors.getCursorColor(),
                                    focusedLabelColor = redColor,
                                    unfocusedLabelColor = redColor
                                ),
                                border = {
                                    TextFieldDefaults.BorderBox(
                                        enabled = true,
                                        isError = false,
                                        interactionSource = interactionSource,
                                        colors = TextFieldDefaults.outlinedTextFieldColors(
                                            focusedBorderColor = redColor,
                                            unfocusedBorderColor = redColor
                                        ),
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                }
                            )
                        }
                    )

                    // Value of the entered points
                    if (pointsValueState.value.isNotEmpty() || initialPoints.isNotEmpty()) {
                        // The "Points worth " part is appended only if translate calls its
                        // callback before buildAnnotatedString returns.
                        val pointsWorthText = buildAnnotatedString {
                            withStyle(SpanStyle(color = hintColor)) {
                                TranslationHelper.translate("Points worth ") { append(it) }
                            }
                            withStyle(SpanStyle(color = greenColor)) {
                                // For example, valuePrefix "$" with worth text "5.00" gives
                                // "$5.00" after the translated label.
                                append(valuePrefix + pointsValueState.value)
                            }
                        }
                        // Aligned CenterEnd in the same Box as the field, so it sits over the
                        // right side of the field.
                        Text(
                            text = pointsWorthText,
                            modifier = Modifier.align(Alignment.CenterEnd)
                                .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily
                        )
                    }
                }

                Spacer(modifier = Modifier.height(6.dp))

                // Error message
                if (showErrorState.value) {
                    // This state is created when the error line enters composition and starts from
                    // the untranslated text. If the error is hidden and shown again, new state is
                    // created from the current text.
                    val translatedErrorState = remember { mutableStateOf(errorTextState.value) }
                    // Also runs on already-translated text, such as the "no points" message,
                    // because errorTextState holds both raw and translated strings.
                    TranslationHelper.translate(errorTextState.value) { translatedErrorState.value = it }
                    Text(
                        text = translatedErrorState.value,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = errorColor,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }

                val themeMode = ThemeColors.theme

                // Redeem button
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
                        .background(
                            brush = BrushFactory.fromColorModel(buttonColor),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Empty or non-numeric text counts as 0, so for example "abc" falls
                            // into the zero branch below rather than the "please enter" toast.
                            val currentPoints = pointsRequestedState.value.toFloatOrNull() ?: 0f
                            try {
                                // Checking isNotEmpty first sends an empty availablePoints to the
                                // "no points" branch instead of throwing in toFloat.
                                if (availablePoints.isNotEmpty() && availablePoints.toFloat() > 0f) {
                                    if (pointsRequestedState.value.isNotEmpty()) {
                                        // Example with availablePoints "500" and minimumPoints
                                        // "100": "0" and "50" both show emptyPointsError, "600"
                                        // shows the max label, and "250" is accepted.
                                        if (currentPoints == 0f) {
                                            showErrorState.value = true
                                            errorTextState.value = emptyPointsError
                                        } else if (currentPoints < minimumPoints.toFloat()) {
                                            showErrorState.value = true
                                            errorTextState.value = emptyPointsError
                                            // Only the below-minimum case is logged, under this
                                            // tag.
                                            AppLogger.log("ValueOfErrorText", emptyPointsError)
                                        } else if (currentPoints > availablePoints.toFloat()) {
                                            showErrorState.value = true
                                            errorTextState.value = maxPointsLabel + " " + availablePoints
                                        } else {
                                            // Passes the raw text, not the parsed number, so
                                            // "250.0" reaches the listener exactly as typed.
                                            listener?.onPointsEntered(pointsRequestedState.value)
                                        }
                                    } else {
                                        TranslationHelper.translate("Please enter your reward points") {
                                            // An empty field gives only a toast and leaves the
                                            // error line as it was.
                                            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                } else {
                                    TranslationHelper.translate("You don't have points to redeem") {
                                        errorTextState.value = it
                                    }
                                    showErrorState.value = true
                                }
                            } catch (e: Exception) {
                                // A minimumPoints that does not parse ends up here, and the click
                                // then shows no message at all.
                                e.printStackTrace()
                            }
                        }
                ) {
                    // Starts as "Redeem"; each recomposition translates the current value, which
                    // after the first callback is already the translated text.
                    val redeemTextState = remember { mutableStateOf("Redeem") }
                    TranslationHelper.translate(redeemTextState.value) { redeemTextState.value = it }
                    Text(
                        text = redeemTextState.value,
                        modifier = Modifier.padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                            .align(Alignment.Center),
                        color = ThemeColors.resolveColor(buttonTextColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily
                    )
                }

                // Minimum points hint
                val minimumPointsText = buildAnnotatedString {
                    // Example: pointsPrefix "Minimum" and minimumPoints "100" give "Minimum 100
                    // pts", where " pts" is a literal and is not passed to translate.
                    withStyle(SpanStyle(color = hintColor)) {
                        append(pointsPrefix)
                    }
                    withStyle(SpanStyle(color = greenColor)) {
                        append(" " + minimumPoints + " pts")
                    }
                }
                Text(
                    text = minimumPointsText,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            }
        }
    }

    fun getButtonColor(): ButtonColorConfig = buttonColor

    fun getButtonTextColor(): TextColorConfig = buttonTextColor

    fun getPrimaryTextColor(): TextColorConfig = primaryTextColor

    fun getSecondaryTextColor(): TextColorConfig = secondaryTextColor

    /**
     * These setters only assign plain fields, which Compose does not observe, so a new colour
     * appears only when renderContent next runs, for example after setReward.
     */
    fun setButtonColor(u: ButtonColorConfig) {
        this.buttonColor = u
    }

    fun setButtonTextColor(v: TextColorConfig) {
        this.buttonTextColor = v
    }

    /**
     * The handlers read the listener field when they run, so a listener set after setReward is
     * used for edits and clicks, but not for the remembered first worth text.
     */
    fun setListener(listener: RedeemRewardsListener) {
        this.listener = listener
    }

    fun setPrimaryTextColor(s1: TextColorConfig) {
        this.primaryTextColor = s1
    }

    /** Sets the form's colours, labels and point limits, then shows it. */
    fun setReward(
        primaryTextColor: TextColorConfig,
        buttonColor: ButtonColorConfig,
        buttonTextColor: TextColorConfig,
        minimumPoints: String,
        pointsPrefix: String,
        valuePrefix: String,
        emptyPointsError: String,
        maxPointsLabel: String,
        availablePoints: String,
        initialPoints: String
    ) {
        // Every field is assigned before setContent, so the content composes with the new values.
        this.primaryTextColor = primaryTextColor
        this.buttonColor = buttonColor
        this.buttonTextColor = buttonTextColor
        this.minimumPoints = minimumPoints
        this.pointsPrefix = pointsPrefix
        this.valuePrefix = valuePrefix
        this.emptyPointsError = emptyPointsError
        this.maxPointsLabel = maxPointsLabel
        this.availablePoints = availablePoints
        this.initialPoints = initialPoints
        composeView?.setContent { renderContent() }
    }

    fun setSecondaryTextColor(t2: TextColorConfig) {
        this.secondaryTextColor = t2
    }
}
