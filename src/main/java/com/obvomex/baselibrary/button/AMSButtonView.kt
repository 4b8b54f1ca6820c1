/*
 * A RelativeLayout that inflates a button layout into itself, styles the inner Button from
 * AppTheme values and draws a gradient behind it through an AmsComposeView. Both constructors run
 * initViews, so the lateinit view fields are set before any public setter is used. Callers can
 * later override text, colour, size and gradient.
 */
package com.obvomex.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R

import app.theme.ThemeColors
import app.glue.ColorUtils
import theme.AppTheme
import app.model.ColorModel
import listener.ClickListener

class AMSButtonView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }
    lateinit var buttonLayout: LinearLayout
    lateinit var buttonView: Button
    lateinit var composeGradient: AmsComposeView
    var gradient: ColorModel? = null
    /**
     * A font of 0 means no resource was given, so the regular Axiforma face is loaded instead.
     */
    private fun setTextFont(font: Int) {
        buttonView.typeface =
            if (font != 0)
                AppTheme.loadFont(font, context, resources)
            else
                AppTheme.loadFont(R.font.axiforma_regular, context, resources)
    }

    fun setText(text: String) {
        buttonView.text = text
    }

    fun initViews(context: Context) {
        fitsSystemWindows = true
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Attaching to this view with true lets the findViewById lookups below reach the inflated
        // children, so they must stay after this call.
        inflater.inflate(R.layout.ams_button, this, true)
        buttonLayout = findViewById(R.id.layout_button)
        val buttonRelative: RelativeLayout = findViewById(R.id.relative_button)
        composeGradient = findViewById(R.id.composeViewButton)
        buttonView = findViewById(R.id.btn_View)
        val value = TypedValue()
        // Resolving selectableItemBackground from the theme gives the layout the platform's
        // touch-feedback drawable.
        buttonLayout.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            value,
            true
        )
        buttonLayout.setBackgroundResource(value.resourceId)
        // Clearing the transformation method shows the text exactly as set, with no case change
        // from the theme.
        buttonView.transformationMethod = null
        buttonView.isClickable = false

        val color = AppTheme.colorModel?.colors?.get(0)
        buttonView.setTextColor(ColorUtils.toColor(ThemeColors.resolveColor(color)))
        composeGradient.applyCornerGradient(ThemeColors.resolveBrush(AppTheme.backgroundBrush()))
        // AppTheme.textSize must be set before this view is built, or the !! throws.
        buttonView.textSize = AppTheme.textSize!!.toFloat()
        val fontWeight = AppTheme.fontWeight
        // Any non-null weight other than -1 switches to the regular face; otherwise the Button
        // keeps its default typeface.
        if (fontWeight != null && fontWeight.toInt() != -1) {
            setTextFont(R.font.axiforma_regular)
        }

    }

    fun updateGradient(color: ColorModel) {
        gradient = ThemeColors.resolveBrush(color)
        composeGradient.minimumHeight = 50
        buttonView.measure(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The measured height becomes the gradient view's minimum height so the gradient spans the
        // whole button.
        val height: Int = buttonView.measuredHeight
        composeGradient.minimumHeight = height
        composeGradient.applyCornerGradient(gradient!!)
    }

    fun setListener(listener: ClickListener) {
        // The listener is accepted but not stored.
    }

    fun setTextColor(color: Int) {
        buttonView.setTextColor(color)
    }

    fun setTextSize(textSize: Float) {
        buttonView.textSize = textSize
    }


}
