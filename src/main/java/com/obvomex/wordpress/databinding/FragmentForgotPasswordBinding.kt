/*
 * Holds the forgot-password FrameLayout root and its two children. inflate looks the children up
 * and hands them to the constructor, so the constructor itself does no lookups. inflate always
 * inflates detached and attaches afterwards when asked.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_forgot_password.xml: the forgot-password view and the progress bar
 * over it.
 */
class FragmentForgotPasswordBinding(
    private val rootView: FrameLayout,
    val amsForgotPassword: AMSForgetPasswordComposeView,
    val progressBar: ProgressBar
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentForgotPasswordBinding {
            // With attachToRoot false, inflate returns the FrameLayout itself, so the cast holds
            // whatever attachToParent is. parent still supplies layout params.
            val root = inflater.inflate(R.layout.fragment_forgot_password, parent, false) as FrameLayout
            // With a null parent, the attach request is skipped without error.
            if (attachToParent) parent?.addView(root)
            // A missing id throws NullPointerException here, before any binding exists.
            return FragmentForgotPasswordBinding(root, root.findViewById<AMSForgetPasswordComposeView>(R.id.amsForgotPassword)!!, root.findViewById<ProgressBar>(R.id.progressBar)!!)
        }
    }
}
