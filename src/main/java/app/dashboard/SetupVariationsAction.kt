/*
 * Builds the variation attribute list on the product detail screen from the fragment's view model.
 * Each attribute's preselected value is cleared and then set, either from the comma-separated
 * "name:value" defaultAttributeString or else from the product's default_attributes. In the second
 * case the view model's resolveDefaults result can trigger fragment.filterVariations. The
 * attributes are then bound to rvVariations through a GenericAdapter that renders each item with
 * VariationItemRenderer. When there are no attributes the list is hidden, and the add-to-cart
 * button is made visible either way.
 */
package app.dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import app.common.GenericAdapter
import selbetra.ProductDetailBinding
import logging.AppLogger
import com.obvomex.wordpress.R

internal class SetupVariationsAction(private val fragment: ProductDetailFragment) : Function0<Unit> {

    override fun invoke() {
        val productState = fragment.viewModel
        AppLogger.log(ProductDetailFragment::class.java.name, "Array of attributes is ----------------------${productState.selectedVariations}")
        val attributes = productState.attributes
        if (attributes.isNotEmpty()) {

            for (attr in attributes) {
                // Cleared first so a value from an earlier run does not survive when no default
                // matches.
                attr.defaultSelectedValue = ""

                // Preselect from the "name:value" pairs when given, else from the product's default attributes
                if (productState.defaultAttributeString != null && productState.defaultAttributeString!!.isNotEmpty()) {
                    // For "Color: Red,Size:M" the attribute named "color" gets "Red": the names
                    // are trimmed and compared ignoring case. An entry without a colon has no
                    // index 1, so it throws, is caught, and the value stays cleared.
                    productState.defaultAttributeString?.split(",")?.forEach { range ->
                        val attributeSplit = range.split(":")
                        if (attributeSplit.isNotEmpty()) {
                            if (attr.name.toString().equals(
                                    attributeSplit.first().trim().toString(),
                                    ignoreCase = true
                                )
                            ) {
                                try {
                                    attr.defaultSelectedValue =
                                        attributeSplit[1].trim().toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                else if (productState.product.default_attributes != null && productState.product.default_attributes!!.isNotEmpty()) {
                    // Product defaults match by exact name. The chosen value is the attribute's
                    // own option spelling found by a case-insensitive comparison.
                    val defaultAttr =
                        productState.product.default_attributes?.filter { attr.name == it.name }

                    if (defaultAttr!!.isNotEmpty()) {
                        val values = attr.options!!.filter { option ->
                            option.equals(defaultAttr.first().option, ignoreCase = true)
                        }
                        if (values.isNotEmpty()) {
                            attr.defaultSelectedValue = values.first()
                        }
                    }

                    // resolveDefaults runs once per attribute on this path. Only a true first
                    // component leads to filtering, starting at index 0 with its third component.
                    val result = productState.resolveDefaults(fragment.requireContext())
                    if (result.first) {
                        fragment.filterVariations(
                            0,
                            result.third!!,
                            productState.selectedVariations
                        )
                    }
                }

            }
            fragment.binding.rvVariations.visibility = View.VISIBLE

            // The adapter is stored on the fragment so other fragment code can reach the same
            // instance.
            fragment.attributesAdapter = GenericAdapter(
                layoutRes = R.layout.layout_item_variation,
                items = attributes,
                autoHid = false,
                binder = app.dashboard.VariationItemRenderer(fragment)
            )

            fragment.binding.rvVariations.layoutManager =
                LinearLayoutManager(fragment.requireContext())
            fragment.binding.rvVariations.adapter = fragment.attributesAdapter
            // Nested scrolling is disabled so the list scrolls with its parent rather than on its
            // own.
            fragment.binding.rvVariations.isNestedScrollingEnabled = false
        } else {
            fragment.binding.rvVariations.visibility = View.GONE
        }
        fragment.binding.btnAddCart.visibility = View.VISIBLE
    }
}
