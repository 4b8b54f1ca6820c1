/*
 * Calls the app's repositories directly against StubApi.server through the client that StubApi.api
 * builds, with no screen involved. The first test walks the successful path: reading and editing a
 * profile, asking for a password reset, then registering a new user, changing its password and
 * deleting it. The second checks that refusals come back from safeApiCall as Result.Failure with
 * the expected code or message.
 */
package com.obvomex.wordpress.network

import app.common.safeApiCall
import app.repository.ForgotPasswordRepository
import app.repository.LoginRepository
import app.repository.RegisterUserCoroutine
import app.repository.RemoteRepository
import app.repository.changePasswordContinuation
import app.repository.deleteUserContinuation
import app.repository.editUserProfile
import app.repository.forgotPassword
import app.repository.getUserProfile
import app.result.Result
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.network.models.login.LoginData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountCallsTest {
    /**
     * StubApi.api also sets the client id and secret on ViewUtils before the client is created.
     */
    private val api = StubApi.api()

    @Test
    fun loginProfileEditPasswordResetAndDelete() = runBlocking {
        // A token such as "Bearer abc", built from the type and the access token.
        val token = StubApi.login(api)
        val login = LoginRepository(api)
        assertEquals("Leeds", (login.userProfileCoroutine(url("get_user_profile"), token)).billing!!.city)

        val account = RemoteRepository(api)
        val moved = mapOf("first_name" to "Jane", "last_name" to "Doe", "address_1" to "2 Low St", "city" to "York", "state" to "North Yorkshire", "postcode" to "YO1 1AA", "country" to "GB")
        // Only shipping is sent, and the reply carries the new city.
        assertEquals("York", account.editUserProfile(url("get_user_profile"), token, hashMapOf("shipping" to moved)).shipping!!.city)
        assertEquals("A password reset link has been sent to jane@shop.example",
            ForgotPasswordRepository(api).forgotPassword(url("post_send_password_reset_link"), "jane@shop.example").message)

        // Registration returns login data, so the new user's token is built the same way as
        // Jane's.
        val registered = RegisterUserCoroutine(login, url("register"), "kim@shop.example", "kims-pass")() as LoginData
        val kim = "${registered.token_type} ${registered.access_token}"
        val body = hashMapOf("old_password" to "kims-pass", "new_password" to "new-pass", "confirm_password" to "new-pass")
        account.changePasswordContinuation(url("post_user_profile_change_password"), kim, body)
        // "4" is passed as the id of the user just registered.
        account.deleteUserContinuation(url("delete_user"), kim, "4")
        val afterDelete = safeApiCall { account.getUserProfile(url("get_user_profile"), kim) }
        // Once the user is deleted, its token is refused with 401.
        assertEquals(401, (afterDelete as Result.Failure).errorCode)
    }

    @Test
    fun wrongPasswordTakenEmailAndMismatchedNewPasswordAreRefused() = runBlocking {
        val login = LoginRepository(api)
        // The username is "jane" rather than the email, and the password is wrong; the message
        // comes from the error body.
        val wrong = safeApiCall { login.performUserLoginCoroutine(url("login"), mapOf("username" to "jane", "password" to "nope")) }
        assertEquals("Incorrect username or password", (wrong as Result.Failure).errorBody?.message)
        val taken = safeApiCall { RegisterUserCoroutine(login, url("register"), "jane@shop.example", "x1234567")() }
        // Registering an email already in use fails with 409.
        assertEquals(409, (taken as Result.Failure).errorCode)
        val mismatch = safeApiCall {
            RemoteRepository(api).changePasswordContinuation(url("change_password"), StubApi.login(api),
                hashMapOf("old_password" to "secret-1", "new_password" to "abcdef", "confirm_password" to "abcdeg"))
        }
        // New and confirm passwords that differ by one letter give 400.
        assertEquals(400, (mismatch as Result.Failure).errorCode)
    }
}
