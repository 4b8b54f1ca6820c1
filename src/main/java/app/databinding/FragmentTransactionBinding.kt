/*
 * Inflates the payment-result layout and binds its status image, label, message, action button and
 * home text at construction. It uses requireViewById, which throws IllegalArgumentException for a
 * missing id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.wordpress.R

/** Binding of res/layout/fragment_transaction.xml: the payment result's image, texts, orders button and home link. */
class FragmentTransactionBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Alias of the root LinearLayout, so no lookup is made for it.
     */
    val transactionLayout: LinearLayout = rootView
    val ivTransactionStatus: ImageView = rootView.requireViewById<ImageView>(R.id.ivTransactionStatus)
    val tvTransactionLabel: TextView = rootView.requireViewById<TextView>(R.id.tvTransactionLabel)
    val tvMessage: TextView = rootView.requireViewById<TextView>(R.id.tvMessage)
    /**
     * Typed as the library's AMSButtonView, so the view with this id must be that class or a
     * subclass. Otherwise building the binding fails with ClassCastException.
     */
    val btnAction: AMSButtonView = rootView.requireViewById<AMSButtonView>(R.id.btnAction)
    val tvHome: TextView = rootView.requireViewById<TextView>(R.id.tvHome)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding =
            FragmentTransactionBinding(inflater.inflate(R.layout.fragment_transaction, parent, attachToParent) as LinearLayout)
    }
}
