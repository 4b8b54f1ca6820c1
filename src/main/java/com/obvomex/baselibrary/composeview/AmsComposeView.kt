/*
 * Hosts a ComposeView, inflated from a layout resource, and paints it with a gradient through
 * GradientRenderer. Every public entry point ends in updateGradient, which turns ColorItem fields
 * into parallel lists of color codes, alphas and positions before handing them to the renderer;
 * type 1 sends only the first color, while other types send every color.
 */
package com.obvomex.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.obvomex.wordpress.R
import app.model.ColorItem
import app.model.ColorModel
import app.theme.GradientRenderer

class AmsComposeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Set by initViews, which the init block calls, so it is assigned before any gradient method
     * can run.
     */
    private lateinit var composeGradient: ComposeView


    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        fitsSystemWindows = true
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also {
            it.inflate(R.layout.ams_compose_view, this, true)
        }
        composeGradient = requireViewById(R.id.composeViewMain)
    }

    fun applyGradient(model: ColorModel){
        // The !! casts sit outside updateGradient's try block, so a model with null colors or type
        // throws to the caller instead of being caught.
        updateGradient(model.angle, model.colors!!, model.type!!)
    }

    fun applyCornerGradient(model: ColorModel){
        // Same path as applyGradient, except the renderer is given a 5f corner radius.
        updateGradient(model.angle, model.colors!!, model.type!!, cornerRadius = 5f)
    }

    fun applyTypedGradient(
        angle: Float,
        type: Int,
        gradientColors: List<ColorItem>
    ) {
        updateGradient(angle,gradientColors,type)
    }

    fun updateGradient(
        angle: Float,
        colors: List<ColorItem>,
        type: Int,
        cornerRadius: Float = 0.0f
    ) {
        // Any exception raised while building the lists or rendering is printed and swallowed.
        try {
            val colorPositions = ArrayList<String>()
            val colorList = ArrayList<String>()
            val alpha = ArrayList<Float>()
            // Type 1 draws only the first color; any other type draws a gradient of all colors
            when (type) {
                1 -> {
                    if (colors.isNotEmpty()) {
                        var color = colors[0].colorCode ?: "#FFFFFF"
                        var alpha1 = colors[0].alpha ?: 1f
                        // Alphas above 1 are read as percentages, so 80 becomes 0.8, while values
                        // of 1 or less pass through unchanged; an empty color list draws nothing.
                        alpha1 = if (alpha1 > 1) {
                            alpha1.div(100)
                        } else {
                            alpha1
                        }

                        colorList.add(color)
                        alpha.add(alpha1)
                        GradientRenderer.renderGradient(
                            composeGradient,
                            angle,
                            colorList,
                            colorPositions,
                            type,
                            alpha,
                            cornerRadius
                        )
                    }
                }
                else -> {
                    colors.forEach {
                        // Each list only receives non-null values, and alphas are passed on
                        // without the percentage rescaling of type 1; positions lose their percent
                        // sign, so "25%" is sent as "25".
                        it.colorCode?.let { it1 -> colorList.add(it1) }
                        it.alpha?.let { it1 -> alpha.add(it1) }
                        it.position?.let { it1 ->
                            colorPositions.add(
                                it1.replace(
                                    "%",
                                    ""
                                )
                            )
                        }
                    }
                    GradientRenderer.renderGradient(
                        composeGradient,
                        angle,
                        colorList,
                        colorPositions,
                        type,
                        alpha,
                        cornerRadius
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
