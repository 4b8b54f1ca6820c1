/*
 * Handles the login result for LoginFragment. It hides the progress bar on every emission and, for
 * a Success, stores the user profile as JSON in ApiData. Then, for any non-null result, it
 * navigates home, either by swapping fragments inside HomeActivity or by restarting HomeActivity
 * as a fresh task.
 */
package app.dashboard

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import app.viewmodel.SettingsViewModel
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson
import selbetra.FragmentLoginBinding

class HomeNavigationObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (value as Result<*>?).also {
            // Runs before the null check, so even a null emission hides the spinner.
            fragment.binding.progressBar.visibility = View.GONE
            it?.let { result ->
                when (result) {
                    is Result.Success<*> -> {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!
                        ApiData.saveUserProfileData(
                            fragment.requireContext(),
                            Gson().toJson(result.value)
                        )
                    }

                    else -> {
                    }
                }
                // Reached for Success and every other Result alike; the cast requires the host
                // activity to be HomeActivity.
                if (!fragment.directNavigation) {
                    fragment.loginViewModel.loginUpdated.value = true
                    (fragment.requireActivity() as HomeActivity).replaceFragment(fragment)
                } else {
                    val activity: Activity = fragment.requireActivity()
                    activity.startActivity(Intent(
                        activity,
                        HomeActivity::class.java
                    ).apply {
                        // NEW_TASK with CLEAR_TASK discards the existing task so HomeActivity
                        // becomes its root, and finish() then ends the current activity.
                        setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    })
                    activity.finish()
                }
            }
        }
    }
}
