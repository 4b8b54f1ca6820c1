/*
 * Sets the inflated activity_main layout as the content of this activity when it is created.
 */
package com.obvomex.baselibrary

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.wordpress.R

class MainActivity  : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
