/*
 * Drives the profile tab of a logged-in HomeActivity under Robolectric and checks each action both
 * on screen and in the JSON held by StubApi.server. Each test gets its home screen from loggedIn,
 * taps controls by their visible text, and then polls with until, because the server answers on
 * other threads while the main looper only moves when it is idled. The user helper reads the
 * server's users array directly, so a test can assert what was saved as well as what is shown. The
 * orders test pauses the choreographer and must unpause it and idle before it returns.
 */
package com.obvomex.wordpress

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import app.dashboard.EditProfileFragment2
import app.dashboard.MyOrdersFragment
import app.dashboard.OrderDetailsFragment
import com.obvomex.wordpress.LoginTest.Companion.click
import com.obvomex.wordpress.LoginTest.Companion.composeTexts
import com.obvomex.wordpress.LoginTest.Companion.find
import com.obvomex.wordpress.LoginTest.Companion.loggedIn
import com.obvomex.wordpress.LoginTest.Companion.tapView
import com.obvomex.wordpress.LoginTest.Companion.type
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The logged-in profile: edit the name, orders, logout and account deletion, as a user goes from the profile tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Returns the first user object whose email matches, or null when none does; the deletion test
     * relies on that null.
     */
    private fun user(email: String) = StubApi.server.data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["email"].asString == email }

    @Test
    fun aNameChangeIsSavedAndShownAndAnEmptyNameIsRefused() {
        val home = loggedIn("max@shop.example", "maxs-password", register = true)
        click(home, "max@shop.example")
        // Both conditions are needed, since the fragment can be found before its view and its
        // Compose content exist.
        until { find<EditProfileFragment2>(home, must = false)?.view != null && "Save" in composeTexts(home) }
        click(home, "Save")
        // After saving the empty form, first_name on the server is still "" and the edit fragment
        // is still added, which is how the refusal shows.
        assertEquals("", user("max@shop.example")!!["first_name"].asString)
        assertTrue(find<EditProfileFragment2>(home)!!.isAdded)

        type(home, "First name", "Max")
        type(home, "Last name", "Moss")
        click(home, "Save")
        // The header joins first and last name with one space, so "Max" and "Moss" show as "Max
        // Moss".
        until { "Max Moss" in composeTexts(home) }
        // Checks the saved value on the server, not only the text on screen.
        assertEquals("Moss", user("max@shop.example")!!["last_name"].asString)
        assertTrue("Max Moss" in composeTexts(home))
    }

    @Test
    fun ordersListsTheUsersOrdersAndATappedOrderShowsItsDetails() {
        val home = loggedIn("jane@shop.example", "secret-1")
        // The list's shimmer, hidden once the orders show, animates on: frames come every 16 ms of the looper's time, as on a phone,
        // so that idling ends.
        ShadowChoreographer.setPaused(true)
        click(home, "Orders")
        // Jane's newest order heads the list (other tests may have placed some after the stand-in's two)
        val newest = StubApi.server.data.getAsJsonArray("orders").map { it.asJsonObject }.filter { it["customer_id"].asInt == 3 }.maxBy { it["id"].asInt }
        // The list shows ids with a leading "#", so an order with id 42 is looked for as "#42".
        val number = "#" + newest["id"].asString
        // The order number is in a classic TextView, so Screens.texts on the decor view finds it,
        // not composeTexts.
        until { number in texts(home.window.decorView) }
        assertTrue(number in texts(home.window.decorView))

        tapView(home.window.decorView, number)
        until { find<OrderDetailsFragment>(home, must = false)?.view != null }
        val details = find<OrderDetailsFragment>(home)!!.requireView()
        // The name of the first line item, which the details screen is expected to list.
        val line = newest.getAsJsonArray("line_items")[0].asJsonObject["name"].asString
        until { line in texts(details) }
        // The total is shown with a dollar sign, so a total of "19.99" is expected as "$19.99";
        // the message prints every text found if the check fails.
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Order details", number, newest["status"].asString, "\$" + newest["total"].asString, line)))
        // Back to frames at once, after the frame that is due (a choreographer left waiting for it would draw no frame in later tests).
        find<MyOrdersFragment>(home)!!.requireView().findViewById<ComposeView>(R.id.shimmer_compose_view).disposeComposition()
        ShadowChoreographer.setPaused(false)
        // Idling 100 ms of looper time lets the frame that is due run before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun logoutReturnsToTheLoggedOutProfile() {
        val home = loggedIn("lou@shop.example", "lous-password", register = true)
        click(home, "Logout")
        until { "OK" in composeTexts(home) }
        click(home, "OK", last = true)
        until { "Guest" in composeTexts(home) }
        assertTrue(composeTexts(home).containsAll(listOf("Guest", "Login")))
        // After logout, the stored profile data is gone.
        assertNull(ApiData.getUserProfileData(app))
    }

    @Test
    fun deletingTheAccountRemovesTheUserAndLogsOut() {
        val home = loggedIn("dee@shop.example", "dees-password", register = true)
        click(home, "Delete account")
        until { "Delete" in composeTexts(home) }
        click(home, "Delete", last = true)
        // Waits for both the server-side removal and the guest screen, since they can finish in
        // either order.
        until { user("dee@shop.example") == null && "Guest" in composeTexts(home) }
        assertNull(user("dee@shop.example"))
        assertTrue("Guest" in composeTexts(home))
        // The default of false means a removed key passes as well as a key set to false.
        assertFalse(app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false))
    }
}
