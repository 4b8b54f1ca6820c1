/*
 * Returns the activity's ViewModelStore on each call, reading it lazily from the activity passed
 * in.
 */
package com.obvomex.wordpress.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity : ComponentActivity) : ()->ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
