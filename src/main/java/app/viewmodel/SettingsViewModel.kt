package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-wide login state: whether the login screen restarts the home screen when done, and the
 * login and profile updates other screens refresh on, and the logout that signs the login screen
 * out of Google.
 */
class SettingsViewModel : ViewModel() {
    /**
     * This has no value until logout or another writer sets it.
     */
    val isDirectNavigation = MutableLiveData<Boolean>()
    val loginUpdated = MutableLiveData<Boolean>()
    val profileUpdated = MutableLiveData<Boolean>()
    val logoutState = MutableLiveData<Boolean>()

    /** Called before the login screen opens inside the home screen, which it then returns to. */
    fun logout() {
        // logout only sets this flag; it clears no session and resets no other state here.
        isDirectNavigation.value = false
    }

    /** logout under the name the dashboard's wishlist toggle calls before opening login. */
    fun onLoginRequired() = logout()

    /** logout under the name the dashboard's favourite toggle calls before opening login. */
    fun prepare() = logout()

    /** loginUpdated under the name the cart screen observes. */
    val loggedIn: MutableLiveData<Boolean> get() = loginUpdated
}
