package com.obvomex.wordpress.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Deferred getter that returns the activity's default view-model creation extras, read at the
 * moment it is invoked.
 */
internal class CreationExtrasProvider(private val activity : ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
