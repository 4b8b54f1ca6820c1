package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.wordpress.R

/** Binding of res/layout/fragment_details.xml: the page/post detail view. */
class FragmentDetailsBinding(private val rootView: FrameLayout) : ViewBinding {

    val amsPageView: AMSPageDetailView = rootView.findViewById(R.id.amsPageView)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailsBinding =
            FragmentDetailsBinding(inflater.inflate(R.layout.fragment_details, parent, attachToParent) as FrameLayout)
    }
}
