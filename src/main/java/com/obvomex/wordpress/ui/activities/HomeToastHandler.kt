/*
 * Callback that displays a message string as a short toast on HomeActivity.
 */
package com.obvomex.wordpress.ui.activities

import android.widget.Toast

internal class HomeToastHandler(private val activity: HomeActivity) : (String)->Unit{
    override fun invoke(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
