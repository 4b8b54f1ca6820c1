/*
 * Supplies the activity's default ViewModelProvider factory on demand, fetching it when invoked
 * rather than at construction.
 */
package com.obvomex.wordpress.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity : ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return  activity.defaultViewModelProviderFactory
    }
}
