package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * Observes the retried default-data request of the start screen: its data is processed like the
 * first answer; a failure is processed as no data (spinner hidden, error shown).
 */
class AlternateDefaultDataObserver(private val fragment: GettingStartedFragment) : Observer<Result<DefaultData?>> {
    override fun onChanged(value: Result<DefaultData?>) {
        when (value) {
            is Result.Success -> fragment.processDefaultData(value.value)
            is Result.Failure -> fragment.processDefaultData(null)
        }
    }
}
