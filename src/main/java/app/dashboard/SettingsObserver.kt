package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.google.gson.Gson
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.settings.SettingsData

/**
 * StartupFragment's settings observer: a success is saved as the settings JSON; either way the
 * start goes on with [onDone].
 */
class SettingsObserver(
    private val owner: StartupFragment,
    private val onDone: () -> Unit
) : Observer<Result<SettingsData>> {
    override fun onChanged(value: Result<SettingsData>) {
        if (value is Result.Success) {
            // Creates the ApiData instance when it is absent, before saving through ApiData.
            if (ApiData.instance == null) ApiData.instance = ApiData()
            ApiData.saveSettingsData(owner.requireContext(), Gson().toJson(value.value))
        }
        // Runs after success and failure alike, so a failed settings load never stops the start.
        onDone()
    }
}
