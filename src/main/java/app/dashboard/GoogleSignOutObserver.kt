/*
 * Listens for a Boolean and, when true, signs out the fragment's Google sign-in client if one
 * exists.
 */
package app.dashboard

import androidx.lifecycle.Observer

internal class GoogleSignOutObserver(private val viewModel: LoginFragment) : Observer<Boolean> {
    override fun onChanged(p0: Boolean) {
        if (p0) {
            viewModel.googleSignInClient?.signOut()
        }
    }
}
