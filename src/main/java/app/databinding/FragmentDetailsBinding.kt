package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.wordpress.R

/** Binding of res/layout/fragment_details.xml: the page/post detail view. */
class FragmentDetailsBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Looked up in the constructor; !! throws NullPointerException there if the layout lacks this
     * id.
     */
    val amsPageView: AMSPageDetailView = rootView.findViewById(R.id.amsPageView)!!

    /** The detail view under the name the detail observers use. */
    val detailView: AMSPageDetailView get() = amsPageView

    /** The detail view's timeout image. */
    val ivTimeout: ImageView = rootView.findViewById(R.id.img_timeout)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The layout root must be a FrameLayout, or the cast throws ClassCastException. With
         * attachToParent true, inflate returns parent, so parent must then be a FrameLayout too.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailsBinding =
            FragmentDetailsBinding(inflater.inflate(R.layout.fragment_details, parent, attachToParent) as FrameLayout)
    }
}
