package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.theme.UiUtils
import app.ui.ForgotPasswordCallbacks
import app.ui.ForgotStyle
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.wordpress.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The AMSForgotPasswordView is a custom RelativeLayout that encapsulates the UI and functionality
 * required for the "Forgot Password" feature. It allows users to input their email address and
 * initiate a password reset process.
 */
class AMSForgotPasswordView : RelativeLayout {

    // Container elements
    lateinit var tvForgotMessage: TextView
    private lateinit var rlBackgroundOpacity: RelativeLayout
    private lateinit var rlMainContainer: RelativeLayout
    private lateinit var cvCancel: CardView

    // UI elements
    private lateinit var ivCancel: ImageView
    private lateinit var tvForgotLabel: TextView
    lateinit var tilEmail: TextInputLayout
    lateinit var etEmail: TextInputEditText
    lateinit var btnContinue: AMSButtonView

    // Store the context the view was created with
    private val appContext: Context?

    /**
     * Constructor for creating the view.
     *
     * @param context The context the view is created with.
     * @param attributeSet The set of attributes associated with the view.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Kept separately so the layout-position code can read display metrics for dip conversion.
        appContext = context
        setFitsSystemWindows(true)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(
            R.layout.ams_forgot_password_view,
            this,
            true
        )

        // Find and initialize views from the inflated layout
        findViewById<ImageView>(R.id.iv_background)
        ivCancel = findViewById(R.id.iv_cancel)
        rlBackgroundOpacity = findViewById(R.id.rl_background_opacity)
        rlMainContainer = findViewById(R.id.rl_main_container)
        cvCancel = findViewById(R.id.cv_cancel)
        tvForgotLabel = findViewById(R.id.tv_forgot_label)
        tvForgotMessage = findViewById(R.id.tv_forgot_message)
        tilEmail = findViewById(R.id.til_email)
        etEmail = findViewById(R.id.et_email)
        btnContinue = findViewById(R.id.btn_continue)

        // Set click listeners using the provided callbacks.
        btnContinue.setOnClickListener {
            // Passes both the typed text and the field itself, letting the callback read the email
            // and act on the input field.
            listener?.onEmailSubmit(
                etEmail.text.toString(),
            )
        }
        // Both click handlers are safe to fire before setListener is called; the safe call simply
        // drops the event.
        cvCancel.setOnClickListener { listener?.onCancel() }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** Sets the layout position of the main container (where content is displayed).  */
    private fun setLayoutPosition(verticalPosition: UiUtils.VerticalPosition?) {
        // Builds fresh params on each call, so rules from an earlier position never accumulate.
        val layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        // A null position falls back to centering, the same as MIDDLE and any other value.
        when (verticalPosition) {
            null -> {
                layoutParams.addRule(CENTER_IN_PARENT)
            }

            else -> {
                when (verticalPosition) {
                    UiUtils.VerticalPosition.CENTER -> {
                        layoutParams.addRule(CENTER_IN_PARENT)
                    }

                    UiUtils.VerticalPosition.BOTTOM -> {
                        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                        // BOTTOM keeps the container 50dp above the parent's bottom edge,
                        // converted to pixels with the current display density.
                        layoutParams.setMargins(
                            0,
                            0,
                            0, TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                50f,
                                appContext!!.resources.displayMetrics
                            ).toInt()
                        )
                    }

                    UiUtils.VerticalPosition.TOP -> {
                        // TOP anchors the container below the cancel card, so the card must keep
                        // its id in the layout for this rule to resolve.
                        layoutParams.addRule(BELOW, cvCancel.id)
                        layoutParams.setMargins(
                            0, TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                36f,
                                appContext!!.resources.displayMetrics
                            ).toInt(), 0, 0
                        )
                    }

                    else -> {
                        layoutParams.addRule(CENTER_IN_PARENT)
                    }
                }
            }
        }
        rlMainContainer.layoutParams = layoutParams
    }

    /** Sets the new colors for UI elements based on the provided style.  */
    private fun setNewColors(newColors: ForgotStyle) {
        // Set button text color
        val buttonTextColor = newColors.buttonTextColor

        if (buttonTextColor != null) {
            btnContinue.setTextColor(Color.parseColor(buttonTextColor.colorCode))
        }

        // Configure the button's background color and alpha
        val backgroundPrimary = newColors.buttonColor
        if (backgroundPrimary != null) {
            val primaryColor = backgroundPrimary.colors?.get(0)
            if (primaryColor != null) {
                btnContinue.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(primaryColor.colorCode))
                // The style alpha is a 0..1 fraction scaled to 0..255, for example 0.5 gives 127;
                // converting through a string makes any numeric alpha type parse as Float.
                btnContinue.background.alpha =
                    primaryColor.alpha.toString().toFloat().times(255)
                        .toInt()
                // Tint the cancel card with a translucent version of the color
                cvCancel.setCardBackgroundColor(
                    ColorStateList.valueOf(
                        Color.parseColor(
                            primaryColor.colorCode?.replace("#", "#1A")
                        )
                    )
                )
            }
        }

        // Apply the button's background style
        val buttonStyle =
            newColors.buttonColor
        // The same primary background object that drives the tint above is also handed to the
        // button's own style method, so both paths apply when it is present.
        if (buttonStyle != null) {
            btnContinue.updateGradient(buttonStyle)
        }

        val messageTextColor = newColors.secondaryTextColor
        // One message color drives the message text, the hint, the box stroke, the underline tint
        // and the cancel icon, so these always match.
        if (messageTextColor?.colorCode != null) {
            val parseColor = Color.parseColor(messageTextColor.colorCode)
            tvForgotMessage.setTextColor(parseColor)
            tilEmail.defaultHintTextColor = ColorStateList.valueOf(parseColor)
            tilEmail.setBoxStrokeColorStateList(ColorStateList.valueOf(parseColor))
            etEmail.setHintTextColor(parseColor)
            ivCancel.setColorFilter(parseColor, PorterDuff.Mode.SRC_IN)
            etEmail.setBackgroundTintList(ColorStateList.valueOf(parseColor))
        }

        val headerTextColor = newColors.primaryTextColor
        // The header color also serves as the typed-text color of the email field.
        if (headerTextColor?.colorCode != null) {
            val parseColor = Color.parseColor(headerTextColor.colorCode)
            tvForgotLabel.setTextColor(parseColor)
            etEmail.setTextColor(parseColor)
        }
    }

    /** Applies the old color scheme to the forgot password screen.  */
    private fun setOldColors(
        oldColors: ForgotStyle
    ) {
        // Set the background opacity if provided
        val backgroundOpacity = oldColors.opacityColor
        if (backgroundOpacity != null) {
            rlBackgroundOpacity.visibility = VISIBLE
            rlBackgroundOpacity.setBackgroundColor(
                Color.parseColor(
                    backgroundOpacity.colorCode ?: ""
                )
            )
            // A missing alpha means the overlay is shown but fully transparent.
            rlBackgroundOpacity.alpha = backgroundOpacity.alpha ?: 0f
        }

        // Set the color of the forgot password label
        if (oldColors.primaryTextColor?.colorCode != null) {
            // The null check on labelColor.color lets the smart cast pass a non-null string to
            // parseColor.
            tvForgotLabel.setTextColor(Color.parseColor(oldColors.primaryTextColor?.colorCode))
        }

        // Set the color of the email input layout and input field
        if (oldColors.secondaryColor?.colorCode != null) {
            val inputColor = Color.parseColor(oldColors.secondaryColor?.colorCode)
            tilEmail.defaultHintTextColor = ColorStateList.valueOf(inputColor)
            etEmail.setHintTextColor(inputColor)
            tilEmail.setBoxStrokeColor(
                inputColor
            )
            // Tint the cancel card with a translucent version of the color
            cvCancel.setCardBackgroundColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        oldColors.secondaryColor?.colorCode?.replace("#", "#4D")
                    )
                )
            )
            etEmail.setBackgroundTintList(ColorStateList.valueOf(inputColor))
            etEmail.setBackgroundTintList(ColorStateList.valueOf(inputColor))
            ivCancel.setImageTintList(ColorStateList.valueOf(inputColor))
        }

        // Set the color of the message text
        if (oldColors.screenTextColor?.colorCode != null) {
            val messageColor = Color.parseColor(oldColors.screenTextColor?.colorCode)
            // In the old scheme the message color, not the header color, sets the typed email
            // text.
            etEmail.setTextColor(messageColor)
            tvForgotMessage.setTextColor(messageColor)
        }

        // Set the color of the primary button text
        if (oldColors.buttonTextColor?.colorCode != null) {
            btnContinue.setTextColor(
                Color.parseColor(
                    oldColors.buttonTextColor?.colorCode
                )
            )
        }

        // Apply the button's background style
        val buttonStyle =
            oldColors.buttonColor
        if (buttonStyle != null) {
            btnContinue.updateGradient(buttonStyle)
        }
    }

    /** Listener for handling events related to the forgot password screen.  */
    @JvmField
    var listener: ForgotPasswordCallbacks? = null


    /** Sets the listener for handling forgot password screen events.  */
    fun setListener(amsForgotListener: ForgotPasswordCallbacks) {
        this.listener = amsForgotListener
    }
}
