/*
 * Runs sign-in, sign-up, password reset, password change and the terms link through the Compose
 * login form reached from the profile tab, checking both the screen and the data held in
 * StubApi.server. The companion holds helpers that other test classes import; profileTab,
 * openLogin and loggedIn build on each other, each starting from the previous one's screen.
 * Compose is driven through semantics: nodes walks the unmerged semantics trees of every
 * ViewRootForTest under the activity window and any dialog windows. click and type climb from the
 * node showing a text to the nearest ancestor offering OnClick or SetText, invoke that action, and
 * run the main looper for 300 ms. Errors are read from the latest Robolectric toast.
 */
package com.obvomex.wordpress

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dashboard.ChangePasswordFragment
import app.dashboard.LoginFragment
import app.dashboard.ProfileFragment2
import app.dashboard.TermsWebViewFragment
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Login, sign-up, password reset and change, from the profile tab as a user goes. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun aRightPasswordLogsInAndTheProfileShowsTheUser() {
        // loggedIn returns only once the login form is gone and the email is on screen, so the
        // profile content can be asserted at once.
        val home = loggedIn("jane@shop.example", "secret-1")
        assertTrue(composeTexts(home).containsAll(listOf("Jane Doe", "jane@shop.example", "Orders", "Logout")))
        // The stored profile is checked as well as the screen, so a profile that is only drawn but
        // never saved fails.
        assertEquals("jane@shop.example", ApiData.getUserProfileData(app)!!.email)
    }

    @Test
    fun emptyFieldsAWrongPasswordAndATakenEmailAreRefused() {
        val home = openLogin()
        // Continue with an empty email must show a validation message instead of moving to the
        // next step.
        click(home, "Continue")
        until { "Please enter your email" in composeTexts(home) }
        assertTrue("Please enter your email" in composeTexts(home))
        type(home, "Email", "jane@shop.example")
        click(home, "Continue")
        // A known email moves the form to its password step, which the Password label marks.
        until { "Password" in composeTexts(home) }
        click(home, "Continue")
        until { "Please enter your password" in composeTexts(home) }
        assertTrue("Please enter your password" in composeTexts(home))

        type(home, "Password", "nope")
        click(home, "Continue")
        // A wrong password is reported as a toast, not inline, so the test waits for any toast to
        // appear.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast())

        // the sign-up step's submit with an e-mail that has an account
        find<LoginFragment>(home)!!.onCredentialsSubmit("jane@shop.example", "long-enough")
        // A toast was already shown, so a null check would pass at once; the test instead waits
        // until the latest toast text changes.
        until { ShadowToast.getTextOfLatestToast() != "Incorrect username or password" }
        assertEquals("An account is already registered with your email address", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewUserRegistersAndIsLoggedIn() {
        val home = signUpForm("lee@shop.example")
        type(home, "New password", "short")
        click(home, "Continue")
        // The short password is refused locally: the toast is read straight after the click, with
        // no until, so no server reply is involved.
        assertEquals("The password must have at least 8 characters and no spaces", ShadowToast.getTextOfLatestToast())
        type(home, "New password", "lees-password")
        click(home, "Continue")
        // Registration counts as done once the new email shows and no LoginFragment remains among
        // the activity's fragments.
        until { "lee@shop.example" in composeTexts(home) && find<LoginFragment>(home, must = false) == null }
        // The new user must be present in the server's users array, not just shown on screen.
        assertTrue(StubApi.server.data.getAsJsonArray("users").any { it.asJsonObject["email"].asString == "lee@shop.example" })
        assertEquals("lee@shop.example", ApiData.getUserProfileData(app)!!.email)
    }

    @Test
    fun aResetLinkIsSentForAKnownEmailAndRefusedForAnUnknownOne() {
        val home = openLogin()
        type(home, "Email", "jane@shop.example")
        click(home, "Continue")
        until { "Forgot password?" in composeTexts(home) }
        click(home, "Forgot password?")
        until { "Enter the email address of your account and we will send you a link to reset your password" in composeTexts(home) }
        // The reset form opens over the login form, which has its own Email field and Continue
        // button; last = true targets the reset form's copies, while the default first would hit
        // the login form's.
        type(home, "Email", "nobody@shop.example", last = true)
        click(home, "Continue", last = true)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("There is no account with that username or email address", ShadowToast.getTextOfLatestToast())
        type(home, "Email", "jane@shop.example", last = true)
        click(home, "Continue", last = true)
        // A toast is already present from the refusal, so the wait checks the new toast's prefix
        // instead of non-null.
        until { ShadowToast.getTextOfLatestToast().startsWith("A password reset link") }
        assertEquals("A password reset link has been sent to jane@shop.example", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPasswordChangeWithTheRightCurrentPasswordLetsTheNewOneLogIn() {
        // register = true signs up a fresh account first, so the password change touches only that
        // account's stored data.
        val home = loggedIn("kit@shop.example", "kits-password", register = true)
        click(home, "Change password")
        // The fragment exists before its view does, so submitPasswords is called only once the
        // view has been created.
        until { find<ChangePasswordFragment>(home, must = false)?.view != null }
        val change = find<ChangePasswordFragment>(home)!!
        // Arguments are the current, new and repeated new password; a wrong current password must
        // be refused with a toast.
        change.submitPasswords("wrong-one", "kits-new-pass", "kits-new-pass")
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is incorrect", ShadowToast.getTextOfLatestToast())
        change.submitPasswords("kits-password", "kits-new-pass", "kits-new-pass")
        // Success is judged by the password stored in the server's users array, read again on each
        // check through kit.
        until { kit()["password"].asString == "kits-new-pass" }
        assertEquals("kits-new-pass", kit()["password"].asString)
    }

    @Test
    fun theSignUpFormsTermsLinkOpensTheTermsPage() {
        // the stand-in's shop has Google and e-mail login on, so the form shows the terms line
        val home = signUpForm("new@shop.example")
        // The terms line is looked up through its string resource, and any Compose text containing
        // it counts as a match.
        val terms = app.getString(R.string.terms_condition)
        assertTrue(composeTexts(home).any { terms in it })
        // what the link's span calls when tapped
        find<LoginFragment>(home)!!.onHomeClick()
        // The TermsWebViewFragment's view must exist before its web view can be read.
        until { find<TermsWebViewFragment>(home, must = false)?.view != null }
        val web = find<TermsWebViewFragment>(home)!!.amsSimpleWebview.webView!!
        // The shadow records the last URL passed to loadUrl, so this checks which page was
        // requested, not what was rendered.
        assertEquals("https://shop.example/terms", shadowOf(web).lastLoadedUrl)
    }

    /** The login form's sign-up step, which a new e-mail leads to. */
    private fun signUpForm(email: String): HomeActivity {
        val home = openLogin()
        type(home, "Email", email)
        click(home, "Continue")
        // The New password label is the sign that the form has moved to the sign-up step for this
        // email.
        until { "New password" in composeTexts(home) }
        return home
    }

    /**
     * first throws when no user in the server data has this email.
     */
    private fun kit() = StubApi.server.data.getAsJsonArray("users").map { it.asJsonObject }.first { it["email"].asString == "kit@shop.example" }

    companion object {
        /** The profile tab, as the bottom menu opens it. */
        fun profileTab(): HomeActivity {
            // frames 16 ms apart, as on a phone: the list shimmers animate without end
            org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
            // Builds the home activity through Screens; the connectivity setup below applies to
            // this activity and the login form opened later.
            val home = Screens.home()
            // the login form counts only Wi-Fi or mobile data as online
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            // The capabilities are attached to the current active network, so a lookup of
            // activeNetwork's capabilities sees Wi-Fi with internet.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
            until { "profile" in Screens.texts(home.window.decorView) }
            // Clicks the first TextView reading profile found anywhere in the window, or its
            // nearest ancestor with a listener.
            tapView(home.window.decorView, "profile")
            // Returns only once ProfileFragment2 has a view and its Compose content shows
            // Settings.
            until { find<ProfileFragment2>(home, must = false)?.view != null && "Settings" in composeTexts(home) }
            return home
        }

        fun openLogin(): HomeActivity {
            val home = profileTab()
            // When signed out the profile tab offers Login; the Email label marks the form as
            // ready for typing.
            click(home, "Login")
            until { "Email" in composeTexts(home) }
            return home
        }

        /** Logs in from the profile tab with the login form (signing up first when [register]). */
        fun loggedIn(email: String, password: String, register: Boolean = false): HomeActivity {
            val home = openLogin()
            type(home, "Email", email)
            click(home, "Continue")
            // The caller must state through register which step to expect: New password when
            // signing up, Password for an existing account.
            val field = if (register) "New password" else "Password"
            until { field in composeTexts(home) }
            type(home, field, password)
            click(home, "Continue")
            // Sign-in is done once the email is on screen and no LoginFragment remains.
            until { email in composeTexts(home) && find<LoginFragment>(home, must = false) == null }
            return home
        }

        /**
         * Depth-first search over the view tree. It returns true once a click reaches a listener,
         * which also stops the any() over siblings. Unlike the private tap helpers in other tests,
         * it does not check isShown.
         */
        fun tapView(v: View, text: String): Boolean {
            if (v is android.widget.TextView && v.text.toString() == text) {
                var c: View? = v
                while (c != null && !c.hasOnClickListeners()) c = c.parent as? View
                // When no ancestor has a listener, the TextView itself is clicked; performClick
                // then returns false and the search moves on.
                return (c ?: v).performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { tapView(v.getChildAt(it), text) }
        }

        /**
         * With must = true a missing fragment becomes an IllegalStateException from checkNotNull.
         * With must = false the null return lets until conditions poll for a fragment that does
         * not exist yet.
         */
        inline fun <reified T : Fragment> find(home: HomeActivity, must: Boolean = true): T? =
            fragments(home.supportFragmentManager).filterIsInstance<T>().firstOrNull().also { if (must) checkNotNull(it) }

        private fun nodes(v: View): List<SemanticsNode> {
            // The whole unmerged semantics tree of a Compose root is taken; in it, text and
            // actions can sit on different nodes, which is why click and type climb parents.
            val own = if (v is ViewRootForTest) {
                fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
                all(v.semanticsOwner.unmergedRootSemanticsNode)
            } else emptyList()
            // Children of shown view groups are searched as well, so nested Compose roots are
            // found, while hidden groups and everything inside them are skipped.
            return own + if (v is ViewGroup && v.isShown) (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) } else emptyList()
        }

        /**
         * Both plain text and the content of editable fields count, so a typed value or a field
         * label can be found by its text.
         */
        private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

        /** The screen's Compose nodes, with those of the sheets and dialogs over it. */
        private fun nodes(home: HomeActivity) = (listOf(home.window.decorView) + fragments(home.supportFragmentManager)
            .filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }).flatMap { nodes(it) }

        fun composeTexts(home: HomeActivity) = nodes(home).flatMap { it.texts() }

        private fun node(home: HomeActivity, text: String, last: Boolean) =
            nodes(home).filter { text in it.texts() }.let { if (last) it.last() else it.first() }

        /** Clicks what shows [text] (the first one, or the [last] one: the screen on top). */
        fun click(home: HomeActivity, text: String, last: Boolean = false) {
            var n: SemanticsNode? = node(home, text, last)
            // Climbs from the node showing the text to the first ancestor with OnClick; if none
            // exists, n becomes null and !! fails the test.
            while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
            n!!.config[SemanticsActions.OnClick].action!!.invoke()
            // 300 ms of main looper time lets recomposition and work posted by the click happen
            // before the next lookup.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        }

        /** Types into the text field labelled [label]. */
        fun type(home: HomeActivity, label: String, text: String, last: Boolean = false) {
            var n: SemanticsNode? = node(home, label, last)
            // The label's node sits inside the field, so the climb reaches the field's node, the
            // one that offers SetText.
            while (n != null && SemanticsActions.SetText !in n.config) n = n.parent
            // SetText replaces the field's whole content with the given text; it does not append.
            n!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        }
    }
}
