/*
 * Inflates the edit-profile layout and looks up each of its views once, when the binding is built,
 * so callers read fields instead of searching the tree. Every lookup uses requireViewById, so a
 * layout missing any of these ids fails construction with IllegalArgumentException instead of
 * leaving a null field.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_edit_profile.xml: the name and email fields, the save button and the
 * progress bar.
 */
class FragmentEditProfileBinding(private val rootView: RelativeLayout) : ViewBinding {

    val amsTitleBar: AMSTitleBar = rootView.requireViewById<AMSTitleBar>(R.id.ams_title_bar)
    val etFirstName: TextInputEditText = rootView.requireViewById<TextInputEditText>(R.id.et_first_name)
    val etLastName: TextInputEditText = rootView.requireViewById<TextInputEditText>(R.id.et_last_name)
    @JvmField
    val firstNameLayout: TextInputLayout = rootView.requireViewById<TextInputLayout>(R.id.first_name_layout)
    @JvmField
    val lastNameLayout: TextInputLayout = rootView.requireViewById<TextInputLayout>(R.id.last_name_layout)
    val etEmail: TextInputEditText = rootView.requireViewById<TextInputEditText>(R.id.et_email)
    /**
     * Typed only as View, so without a cast callers get View methods such as click listeners and
     * nothing button-specific.
     */
    val btnSave: View = rootView.requireViewById<View>(R.id.btn_save)
    val progressBar: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.progress_bar)

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * With attachToParent false, LayoutInflater returns the inflated root, which the cast
         * takes as the binding's RelativeLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileBinding =
            FragmentEditProfileBinding(inflater.inflate(R.layout.fragment_edit_profile, parent, attachToParent) as RelativeLayout)
    }
}
