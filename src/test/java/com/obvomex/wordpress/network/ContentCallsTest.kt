/*
 * Checks the content calls: posts with embedded terms, paged pages, page and custom post details,
 * and the blog category tree. The second test sets Robolectric's connectivity by hand. With
 * internet and offline mode on, it fetches pages, posts and custom posts. With no network, the
 * same calls must give the same items from Room. With offline mode off and no network, the pages
 * call must give null. OfflineMode.enabled is shared across tests, so it is reset after each one.
 */
package com.obvomex.wordpress.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.network.OfflineMode
import app.repository.CachedApiRepository
import app.repository.CachedRepository
import app.repository.CustomApiDataContinuation
import app.repository.DetailsRepository
import app.repository.FetchPostsResponseLambda
import app.repository.PageDetailsCoroutine
import app.repository.PageListCoroutine
import app.repository.PostListRepository
import app.repository.fetchPosts
import app.result.CacheStore
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.base.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ContentCallsTest {
    private val api = StubApi.api()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun offlineModeOff() {
        // Without this, a failing offline test would leave offline mode on for the tests after it.
        OfflineMode.enabled = false
    }

    @Test
    fun postsPagesPageDetailsAndBlogCategories() = runBlocking {
        val news = FetchPostsResponseLambda(PostListRepository(api, null, null), url("get_blogs"),
            hashMapOf("categories" to "3", "per_page" to 20, "page" to 1))()
        assertEquals(listOf("Tea towel care", "Autumn opening hours"), news.map { it.title!!.rendered })
        // The category name is read from the first embedded term group of the first post.
        assertEquals("News", news[0]._embedded!!.wp_term!![0][0].name)

        val pages = PageListCoroutine(CachedRepository(api, null, null), url("get_pages"), hashMapOf("per_page" to 2, "page" to 2)).execute()
        // With 2 per page, page 2 holds items three and four; only 203 is there, so there are
        // three pages in all, as the online call in the next test also finds.
        assertEquals(listOf(203), pages!!.map { it.id })
        // include[]=201 asks for that one page; the id and title are passed alongside the URL.
        val about = PageDetailsCoroutine(DetailsRepository(api, null, null), url("get_pages") + "?include[]=201", "201", "About us").execute()
        assertEquals("<p>A small shop.</p>", about[0].content!!.rendered)

        val item = CustomApiDataContinuation(DetailsRepository(api, null, null), url("get_custom_posts") + "/posts/102", hashMapOf("id" to 102)).invokeSuspend()
        assertEquals("Soda bread", item!!.title!!.rendered)

        val categories = CachedApiRepository(api, null, null).getAllBlogCategories(url("get_all_blog_categories"))
        val recipes = categories.first { it.name == "Recipes" }
        assertEquals(listOf("Baking"), recipes.children.map { it.name })
        // count is expected to be 1 for Recipes.
        assertEquals(1, recipes.count)
    }

    @Test
    fun offlineModeAnswersPagesPostsAndCustomPostsFromRoomAndNothingWithoutIt() = runBlocking {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        // The active network must report internet for the repository to treat the device as
        // online.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // The Room database and the CacheStore are where offline mode stores answers and reads
        // them back.
        val repository = CachedRepository(api, AppDatabase.getInstance(context), CacheStore(context))
        val query = hashMapOf<String, Any>("per_page" to 20, "page" to 1)
        val posts = PostListRepository(api, AppDatabase.getInstance(context), CacheStore(context))
        val events = hashMapOf<String, Any>("rest_base" to "events", "item_type" to "custom_post_type")
        suspend fun titles(kind: HashMap<String, Any>, endpoint: String) = withContext(Dispatchers.IO) { // as the paging source calls it
            fetchPosts(kind, posts, url(endpoint), hashMapOf("per_page" to 20, "page" to 1)).mapNotNull { it.title?.rendered }
        }
        // Offline mode is switched on before the online calls, so their answers are the ones the
        // offline reads must match.
        OfflineMode.enabled = true
        val online = PageListCoroutine(repository, url("get_pages"), query).execute()
        assertEquals(3, online!!.size)
        val onlinePosts = titles(hashMapOf(), "get_blogs")
        assertEquals(listOf("Winter market", "Notebook workshop"), titles(events, "get_custom_posts/events"))

        // Clearing the capabilities takes internet away from the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val offline = PageListCoroutine(repository, url("get_pages"), query).execute()
        // Ids are sorted on both sides, because Room need not return the server's order.
        assertEquals(online.map { it.id }.sortedBy { it }, offline!!.map { it.id }.sortedBy { it })
        assertEquals(onlinePosts.sorted(), titles(hashMapOf(), "get_blogs").sorted())
        assertEquals(listOf("Notebook workshop", "Winter market"), titles(events, "get_custom_posts/events").sorted())
        OfflineMode.enabled = false
        // With offline mode off and no internet, the pages call is expected to return null.
        assertNull(PageListCoroutine(repository, url("get_pages"), query).execute())
    }
}
