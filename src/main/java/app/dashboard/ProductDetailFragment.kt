package app.dashboard

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.common.GenericAdapter
import app.dashboard.BlogDetailUrlFragment
import app.language.LanguageHelper
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.listing.ListingView
import app.lists.ProductPhotoAdapter
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import app.util.Helpers
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.variations.VariationsData

class ProductDetailFragment : BaseFragment2(), PostListCallbacks, TitleBarListener, ListingView,
    ProductListCallbacks {

    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request has no URL to open, so returning true still blocks the WebView from
            // loading anything itself.
            val url = request?.url ?: return true

            val blogFragment = BlogDetailUrlFragment().apply {
                arguments = Bundle().apply { putString("url", url.toString()) }
            }
            // Every link tapped in the description opens in BlogDetailUrlFragment instead of
            // inside this WebView; returning true below stops the WebView from also navigating.
            navigateTo(blogFragment)

            return true
        }
    }

    lateinit var attributeAdapter: GenericAdapter<Attribute>
    lateinit var defaultData: DefaultData
    lateinit var settingsData: SettingsData
    lateinit var variationsData: VariationsData
    lateinit var imageAdapter: ProductPhotoAdapter

    var selectedIndex = 0
    var hasVariations = false
    var cartRedirectAfterAdd = false
    var isInCart = false
    var isLoaded = false
    var pageCount = 0
    var currentPage = 0
    var isInWishlist = false
    var hasVariations2 = false

    val relatedProducts = ArrayList<Any>()
    val productViewModel: DashboardViewModel by activityViewModels()
    val relatedProductsViewModel: CartViewModel by activityViewModels()
    var productId = ""
    var imageUrl = ""

    /**
     * These colors are read once when the fragment is constructed, so a theme change after that
     * point is not reflected until a new instance is created.
     */
    val colorBackground: Color = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.black
    } else {
        ThemeColors.white
    }

    val accentColor: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.gray65,
        darkColor = ThemeColors.gray207
    )

    val colorText: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
    val colorSecondaryText: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111
    val borderColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    val backgroundColor: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.gray249,
        darkColor = ThemeColors.gray30

    )
    val colorDivider: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.rose,
        darkColor = ThemeColors.rose
    )
    val colorHighlight: Color = ThemeColors.green

    /**
     * Kept as a hex string rather than a Color so it can be placed directly into markup.
     */
    val rewardsTextColor: String =
        if (ThemeColors.theme == ThemeMode.DARK) "#ffffff" else "#1a1a1a"
    val borderColor2: Color =
        ThemeColors.pickByTheme(
            lightColor = ThemeColors.white,
            darkColor = ThemeColors.darkGray
        )

    val fontFamily = Helpers.combineSources(
        Font(R.font.axiforma_regular, FontWeight.W400),
        Font(R.font.axiforma_bold, FontWeight.W700)
    )

    companion object Renderer {
        const val DEFAULT_INDEX = 0

        @Composable
        fun renderAttributes(fragment: ProductDetailFragment, list: List<Attribute>) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Setting from the theme: show each option on its own line instead of a joined line
                val showAsList = fragment.defaultData.theme?.app_settings?.product_settings
                    ?.show_additional_information_as_list_on_detail_page == 1

                list.forEach { attribute ->
                    Column(
                        modifier = Modifier
                            .padding(top = 20.dp)
                    ) {
                        // The untranslated name is shown first, and the translation callback
                        // replaces it once it arrives; remember keeps the replaced text across
                        // recompositions.
                        var name by remember { mutableStateOf(attribute.name.toString()) }
                        // This call runs again on every recomposition, so the callback may set the
                        // same text more than once.
                        LanguageHelper.translate(attribute.name.toString()) { name = it }
                        Text(
                            text = name,
                            color = fragment.colorText,
                            fontSize = 14.sp,
                            fontFamily = AxiformaFonts.primaryFontFamily,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                        )

                        val options = attribute.options
                        // A null or empty options list shows the attribute name with nothing
                        // beneath it.
                        if (!options.isNullOrEmpty()) {
                            if (showAsList) {
                                // The first option has no top padding so it sits directly under
                                // the 10dp bottom padding of the name; the rest are spaced 5dp
                                // apart.
                                options.forEachIndexed { index, option ->
                                    var optionText by remember { mutableStateOf(option) }
                                    LanguageHelper.translate(option) { optionText = it }
                                    Text(
                                        text = optionText,
                                        color = fragment.colorSecondaryText,
                                        fontSize = 12.sp,
                                        fontFamily = AxiformaFonts.primaryFontFamily,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier
                                            .padding(top = if (index == 0) 0.dp else 5.dp)
                                    )
                                }
                            } else {
                                // The whole joined line is translated as a single string, so with
                                // options ["Red", "Blue"] the text sent is "Red, Blue", not each
                                // option on its own.
                                val joinedOptions = attribute.options.joinToString(", ") { it }
                                // remember is keyed on nothing, so if the attribute's options
                                // change while this stays in composition, the old joined text is
                                // kept.
                                var optionsText by remember { mutableStateOf(joinedOptions) }
                                LanguageHelper.translate(joinedOptions) { optionsText = it }
                                Text(
                                    text = optionsText,
                                    color = fragment.colorSecondaryText,
                                    fontSize = 12.sp,
                                    fontFamily = AxiformaFonts.primaryFontFamily,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
