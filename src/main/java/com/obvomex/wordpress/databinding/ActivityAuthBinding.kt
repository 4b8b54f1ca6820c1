package com.obvomex.wordpress.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/activity_auth.xml, the builder preview's host: its root and the fragment
 * container.
 */
class ActivityAuthBinding(root: View, val clParent: ConstraintLayout) : ViewDataBinding(null, root) {

    /**
     * No variables are bound, so there is nothing to execute and never anything pending.
     */
    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    companion object {
        /**
         * JvmStatic lets Java call it on the class; it fails if view has no cl_parent.
         */
        @JvmStatic
        fun bind(view: View): ActivityAuthBinding = ActivityAuthBinding(view, view.findViewById(R.id.cl_parent))
    }
}
