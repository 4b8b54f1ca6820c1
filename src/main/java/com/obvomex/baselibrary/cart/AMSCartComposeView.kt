/*
 * A RelativeLayout for a cart screen that inflates its layout in the constructor and looks up a
 * title bar, a ComposeView and an empty-cart icon. The constructor also builds a Compose
 * FontFamily and Typography from the Axiforma fonts, but these, like the three views, are held
 * only in local variables and are gone once the constructor returns. Only the two-argument
 * constructor exists, so callers must pass an AttributeSet, which may be null.
 */
package com.obvomex.baselibrary.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

class AMSCartComposeView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Light, Normal and Medium all map to the regular font file; only SemiBold uses the bold
        // file.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.SemiBold)
        )
        // Typography built from the Axiforma fonts; it is not applied to any view here.
        val typography = Typography(
            h1 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 10.sp),
            h2 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 10.sp),
            h3 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp),
            h4 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 9.sp),
            h5 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 10.sp),
            h6 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 12.sp)
        )
        this.fitsSystemWindows = true
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_cart_compose_view, this, true)
        // These casts throw if a view id is absent or of another type; only the ComposeView cast
        // is nullable, so a missing compose_view yields null instead.
        val titleBar = findViewById<View>(R.id.ams_title_bar) as AMSTitleBar
        val composeView = this.findViewById<View>(R.id.compose_view) as ComposeView?
        val emptyCartIcon = this.findViewById<View>(R.id.iv_empty_cart) as ImageView
    }
}
