/*
 * Exercises the catalogue repositories against the API from StubApi.api() and checks what each
 * call returns. The first test runs product search, the category tree, product details and
 * variations, then reviews and the wishlist. The review and wishlist steps depend on their order,
 * since each later read sees the earlier writes, and the wishlist calls share one login token. The
 * second test drives ProductPagingSource through one refresh load with a ListingView whose
 * showEmptyPage sets a flag, then through a load from a host that cannot be reached.
 */
package com.obvomex.wordpress.network

import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.error.EmptyPageError
import app.listing.ListingView
import app.paging.ProductPagingSource
import app.product.ui.WidgetSettings
import app.repository.GetAllReviewsLambda
import app.repository.GetReviewRatingLambda
import app.repository.OrderRepository2
import app.repository.ProductDetailsCall
import app.repository.ProductDetailsRepository
import app.repository.ProductListRepository
import app.repository.SearchRepository
import app.repository.SplashDefaultDataCall
import app.repository.SplashRepository
import app.repository.SubmitReviewLambda
import app.result.Result
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueCallsTest {
    private val api = StubApi.api()

    @Test
    fun productsCategoriesDetailsVariationsReviewsAndWishlist() = runBlocking {
        val list = ProductListRepository(api)
        val kitchen = list.getProducts(url("get_search_products"), "", hashMapOf("category" to "5", "orderby" to "price", "order" to "asc", "page" to 1, "per_page" to 20))
        // The cast to Result.Success doubles as an assertion: a Failure throws ClassCastException
        // and fails the test. Sorting by price ascending is expected to put Tea Towel before Blue
        // Mug.
        assertEquals(listOf("Tea Towel", "Blue Mug"), (kitchen as Result.Success).value.map { it.name })
        // The category list comes back with children nested under their parents; the test finds
        // the "Home" entry and expects "Kitchen" as its only child.
        assertEquals(listOf("Kitchen"), OrderRepository2(api, null, null).getProductCategories(url("get_all_categories"))
            .first { it!!.name == "Home" }!!.children!!.map { it.name })

        val details = ProductDetailsRepository(api)
        assertEquals("Linen Shirt", (ProductDetailsCall(details, url("get_product_details") + "/13")() as Value).name)
        @Suppress("UNCHECKED_CAST")
        val sizes = details.getProductVariationsCoroutine(url("get_products") + "/13/variations") as List<Value>
        assertEquals(listOf("instock", "outofstock"), sizes.map { it.stock_status })

        val reviews = SearchRepository(api)
        SubmitReviewLambda(reviews, url("post_product_reviews"), hashMapOf("product_id" to "11", "review" to "Lovely", "rating" to "4", "reviewer" to "Jane"))()
        val ratings = GetReviewRatingLambda(reviews, url("get_product_reviews_star_ratings"), hashMapOf("product_id" to 11))()
        // 3 is the expected total once the four-star review above has been submitted.
        assertEquals(3, ratings.total_star_ratings)
        // Index 0 is expected to be the review just submitted.
        assertEquals("Lovely", GetAllReviewsLambda(reviews, url("get_product_reviews"), hashMapOf("product_id" to 11, "page" to 1))()[0].review)
        // With ratings off the app sends a rating of 0: the review is taken and counts for no star.
        SubmitReviewLambda(reviews, url("post_product_reviews"), hashMapOf("product_id" to "11", "review" to "Sturdy", "rating" to "0", "reviewer" to "Bo"))()
        assertEquals(3, GetReviewRatingLambda(reviews, url("get_product_reviews_star_ratings"), hashMapOf("product_id" to 11))().total_star_ratings)

        val token = StubApi.login(api)
        // Adding 11 returns the whole wishlist, with 12 already on it, so the expected list has
        // two ids.
        assertEquals(listOf("12", "11"), (list.addToWishList(token, AddWishList("11"), url("post_wishlist_add")) as Result.Success).value)
        val again = list.addToWishList(token, AddWishList("11"), url("post_wishlist_add"))
        // Adding the same id again is refused, and the status 409 is read from the error body's
        // data.
        assertEquals(409, (again as Result.Failure).errorBody?.data?.status)
        assertEquals(listOf("12"), (list.removeFromWishList(token, AddWishList("11"), url("post_wishlist_remove")) as Result.Success).value)
    }

    @Test
    fun productListPagesCarrySaleStockAndCartStateAndANetworkFailureShowsTheEmptyPage() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Default data is fetched first because ProductPagingSource takes it as an argument.
        val defaultData = SplashDefaultDataCall(SplashRepository(api), "https://wordpress.api.example/api/default")() as DefaultData
        ApiData.addToCart(context, CartProductItem(id = 12, quantity = "2"))
        var empty = false
        val view = object : ListingView {
            override val contextPair = "%s in stock" to context
            override fun setLoading(loading: Boolean) {}
            override fun showEmptyPage() { empty = true }
            override fun setPageItems(key: Int, items: List<Value>) {}
            override fun setItems(items: List<WidgetSettings>) {}
        }
        // Each call builds a fresh source over category 5, so the failing load below shares no
        // state with the first.
        fun source(url: String) = ProductPagingSource(ProductListRepository(api), url, hashMapOf("category" to "5"), defaultData, view, false)
        // A refresh with no key loads the first page, asking for at most 20 items.
        val page = source(url("get_search_products")).load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        // Without orderby the expected order differs from the price-sorted search in the first
        // test.
        assertEquals(listOf("Blue Mug", "Tea Towel"), page.data.map { it.name })
        val towel = page.data[1]
        assertTrue(towel.isLoaded)
        // The test expects the loaded flag, a 25 percent discount, and gap 3 with selectedIndex 2
        // on the towel; 2 is also the quantity put in the cart for product 12 above.
        assertEquals("25", towel.discountPercent)
        assertEquals(listOf(3, 2), listOf(towel.gap, towel.selectedIndex))
        // Two items came back for a load size of 20, and no next page is expected.
        assertNull(page.nextKey)

        val failed = source("https://nowhere.invalid/api/products").load(PagingSource.LoadParams.Refresh(null, 20, false))
        // An unreachable host must both end the load with an EmptyPageError and call showEmptyPage
        // on the view, which sets empty.
        assertTrue((failed as PagingSource.LoadResult.Error).throwable is EmptyPageError && empty)
    }
}
