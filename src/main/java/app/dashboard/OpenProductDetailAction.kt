/*
 * Given a product id, builds a ProductReviewFragment carrying that id under the "product_id"
 * argument key and asks the DetailFragment to navigate to it.
 */
package app.dashboard

import i8.ProductReviewFragment

import android.os.Bundle

class OpenProductDetailAction(
    private val listFragment: DetailFragment,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val fragment = ProductReviewFragment()
        val bundle = Bundle()
        bundle.putString("product_id", it)
        fragment.setArguments(bundle)
        listFragment.navigateToFragment(fragment)
    }
}
