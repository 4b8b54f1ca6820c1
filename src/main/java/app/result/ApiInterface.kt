/*
 * Declares the Retrofit service that ServiceLocator.create builds with a Gson converter, so each
 * suspend method becomes one HTTP request. The @Url argument takes the place of the base URL for
 * that call. @HeaderMap and @QueryMap add headers and query pairs, and @Body goes out as JSON.
 * Methods returning a model throw on a non-2xx reply, while fetchApps returns Response so its
 * caller can read the status. Several methods share one request shape under different names,
 * leaving the URL argument to pick the endpoint.
 */
package app.result

import com.google.gson.JsonElement
import app.repository.MyApps
import com.obvomex.wordpress.network.models.adminLogout.EmptyClass
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData
import com.obvomex.wordpress.network.models.blogCategories.BlogCategories
import com.obvomex.wordpress.network.models.cart.CouponModelElement
import com.obvomex.wordpress.network.models.cart.VerifyCartItems
import com.obvomex.wordpress.network.models.cart.VerifyCartItemsResponse
import com.obvomex.wordpress.network.models.changePassword.ChangePasswordData
import com.obvomex.wordpress.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.wordpress.network.models.countries.CountryData
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import com.obvomex.wordpress.network.models.customApi.webview.CustomApiWebview
import com.obvomex.wordpress.network.models.customMenu.CustomMenu
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.filterSort.FilterResponse
import com.obvomex.wordpress.network.models.forgotPassword.ForgotPasswordData
import com.obvomex.wordpress.network.models.initData.InitData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.network.models.order.GetOrderDetails
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.wordpress.network.models.pagesData.PagesData
import com.obvomex.wordpress.network.models.payments.PaymentMethodResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem
import com.obvomex.wordpress.network.models.productCategory.ProductCategoryResponse
import com.obvomex.wordpress.network.models.reviewRating.ReviewRatingData
import com.obvomex.wordpress.network.models.reviews.ReviewData
import com.obvomex.wordpress.network.models.reviews.ReviewDataItem
import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel
import com.obvomex.wordpress.network.models.rewards.RewardDiscountModel
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import com.obvomex.wordpress.network.models.submitReview.SubmitReviewData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.variations.VariationsData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

typealias Headers = Map<String, @JvmSuppressWildcards Any>
typealias Params = Map<String, @JvmSuppressWildcards Any>

/**
 * The app-builder and shop API. Each call takes the full URL that the default data's
 * api_version_info hands out (or the init URL); only the my-apps calls are relative to their
 * service's base URL.
 */
interface ApiInterface {
    // A full URL in @Url makes Retrofit ignore the base URL, so these calls work whatever base the
    // client was built with.
    @GET suspend fun s(@Url url: String, @HeaderMap headers: Headers): InitData
    @GET suspend fun V(@Url url: String, @HeaderMap headers: Headers): DefaultData
    @GET suspend fun P(@Url url: String, @HeaderMap headers: Headers): SettingsData
    @GET suspend fun getAppSettings(@Url url: String, @HeaderMap headers: Headers): SettingsData
    @GET suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headers: Headers): DashboardData
    @GET suspend fun O(@Url url: String, @HeaderMap headers: Headers): DashboardData
    // Retrofit appends locale as a query pair, joining with & when the URL already has a query
    // string, so a menu URL keeps its own parameters.
    @GET suspend fun fetchMenu(@Url url: String, @HeaderMap headers: Headers, @retrofit2.http.Query("locale") locale: String): CustomMenu

    // The relative "apps" resolves against the base URL, which ServiceLocator ends with a slash: a
    // base ending in v1/ yields v1/apps, whereas without the slash "apps" would replace v1.
    // Returning Response turns a non-2xx reply into a value with a null body instead of an
    // exception.
    @GET("apps") suspend fun fetchApps(@HeaderMap headers: Headers, @QueryMap params: Params): Response<MyApps>
    // Also relative to the base URL; with no @Body parameter, Retrofit sends this POST with an
    // empty body.
    @POST("logout") suspend fun L(@HeaderMap headers: Headers): EmptyClass

    // Map<String, String?> needs no wildcard suppression because String is final. A null value
    // drops its key from the JSON body, since the plain Gson behind GsonConverterFactory.create()
    // does not serialize nulls.
    @POST suspend fun userLogin(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, String?>): LoginData
    // Any? is open, so this map carries its own @JvmSuppressWildcards, as the typealiases do for
    // theirs; null values are left out of the JSON as in userLogin.
    @POST suspend fun registerUser(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, @JvmSuppressWildcards Any?>): LoginData
    @POST suspend fun verifyUser(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, String>): LoginData
    @GET suspend fun getUserAuthCookies(@Url url: String, @HeaderMap headers: Headers): AuthCookiesData
    @GET suspend fun userAuthCookies(@Url url: String, @HeaderMap headers: Headers): AuthCookiesData
    @POST suspend fun forgotPassword(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, String>): ForgotPasswordData
    @GET suspend fun getUserProfile(@Url url: String, @HeaderMap headers: Headers): UserProfileData
    @GET suspend fun fetchUserProfile(@Url url: String, @HeaderMap headers: Headers): UserProfileData
    // These four POSTs share one shape, a Params body and a UserProfileData reply, so the URL each
    // caller passes alone decides which server action runs.
    @POST suspend fun editUserProfile(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): UserProfileData
    @POST suspend fun userProfileFields(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): UserProfileData
    @POST suspend fun sendBillingDetails(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): UserProfileData
    @POST suspend fun updateShipping(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): UserProfileData
    @GET suspend fun getAllCountries(@Url url: String, @HeaderMap headers: Headers): CountryData
    @POST suspend fun changePassword(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, String>): ChangePasswordData
    @POST suspend fun deleteUser(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, String>): UserProfileData
    @GET suspend fun getCheckoutFields(@Url url: String, @HeaderMap headers: Headers): CheckoutFieldData

    @GET suspend fun getAllCategories(@Url url: String, @HeaderMap headers: Headers): List<ProductCategoryResponse>
    @GET suspend fun Q(@Url url: String, @HeaderMap headers: Headers): List<FilterResponse>
    @GET suspend fun F(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): List<Value>
    // Each map entry is appended as a query pair after any already in the URL, with its value
    // through toString(); a null value throws, so absent filters have to be left out of the map.
    @GET suspend fun getNewProducts(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): List<Value>
    @GET suspend fun getProductDetails(@Url url: String, @HeaderMap headers: Headers): Value
    @GET suspend fun getProductVariations(@Url url: String, @HeaderMap headers: Headers): VariationsData
    @GET suspend fun getRelatedProducts(@Url url: String, @HeaderMap headers: Headers): List<Value>
    @GET suspend fun getRewards(@Url url: String, @HeaderMap headers: Headers): RewardsData
    // @QueryMap may come before or after @HeaderMap, but Retrofit refuses a @Url placed after a
    // query parameter, which is why @Url stays first in these signatures.
    @GET suspend fun getProductReviews(@Url url: String, @QueryMap params: Params, @HeaderMap headers: Headers): ReviewData
    @GET suspend fun getAllReviews(@Url url: String, @QueryMap params: Params, @HeaderMap headers: Headers): List<ReviewDataItem>
    @GET suspend fun getReviewRating(@Url url: String, @QueryMap params: Params, @HeaderMap headers: Headers): ReviewRatingData
    @POST suspend fun submitReview(@Url url: String, @Body params: Params, @HeaderMap headers: Headers): SubmitReviewData
    // The five POSTs from here share one shape: Gson writes the AddWishList as the body, and the
    // reply is read as a JSON array of strings.
    @POST suspend fun addWishList(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): ArrayList<String>
    @POST suspend fun sendWishList(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): ArrayList<String>
    @POST suspend fun q(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): ArrayList<String>
    @POST suspend fun removeFromWishList(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): ArrayList<String>
    @POST suspend fun removeWishList(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): ArrayList<String>

    @POST suspend fun verifyCartItems(@Body body: VerifyCartItems, @Url url: String, @HeaderMap headers: Headers): VerifyCartItemsResponse
    @GET suspend fun checkCoupon(@Url url: String, @HeaderMap headers: Headers): List<CouponModelElement>
    @GET suspend fun getRewardsAndPoints(@Url url: String, @HeaderMap headers: Headers): RewardsData
    @POST suspend fun getEffectiveDiscount(@Url url: String, @HeaderMap headers: Headers, @Body body: EffectiveRewardsDiscountModel): List<RewardDiscountModel>
    // The nullable element type admits JSON null entries in the reply array, which reach the
    // caller as null items.
    @POST suspend fun getShippingMethods(@Url url: String, @HeaderMap headers: Headers, @Body body: ShippingMethodModel): List<ShippingMethodResponse?>
    @GET suspend fun getPaymentMethods(@Url url: String, @HeaderMap headers: Headers): List<PaymentMethodResponse>
    @POST suspend fun I(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): GetOrderDetails
    @POST suspend fun createOrder(@Url url: String, @HeaderMap headers: Headers, @Body body: Params): CreateOrderResponse
    // JsonElement leaves the reply as a parsed tree with no model, so any valid JSON shape is
    // accepted and the caller picks fields from it; invalid JSON still throws.
    @POST suspend fun getOrderDetails(@Url url: String, @HeaderMap headers: Headers, @Body body: GetOrderDetails): JsonElement
    @GET suspend fun getOrders(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): List<CreateOrderResponse>

    // Both post-list GETs return a JsonElement, so an array reply and an object reply parse alike
    // and the caller decides how to read them.
    @GET suspend fun fetchPosts(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): JsonElement
    @GET suspend fun requestPosts(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): JsonElement
    @GET suspend fun fetchPostDetails(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): PostDetailResponse
    @GET suspend fun fetchCustomData(@Url url: String, @HeaderMap headers: Headers): PostDetailResponseItem
    @GET suspend fun H(@Url url: String, @HeaderMap headers: Headers): CustomApiWebview
    @GET suspend fun getPages(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): PagesData
    @GET suspend fun fetchPages(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Params): PagesData
    @GET suspend fun getPagesDetails(@Url url: String, @HeaderMap headers: Headers, @QueryMap params: Map<String, String>): PageDetailResponse
    @GET suspend fun getAllBlogCategories(@Url url: String, @HeaderMap headers: Headers): BlogCategories
    @GET suspend fun getBlogCategories(@Url url: String, @HeaderMap headers: Headers): CustomPageList
    @GET suspend fun getCustomPageList(@Url url: String, @HeaderMap headers: Headers): CustomPageList
}
