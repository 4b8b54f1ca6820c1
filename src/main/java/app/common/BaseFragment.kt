/*
 * Gives every screen a view binding that exists only between onCreateView and onDestroyView, and a
 * view model made on first use from the repository the subclass builds. Subclasses supply four
 * things: the binding, the repository, the view model class and the Application. The view model's
 * constructor is picked by reflection. The binding must not be touched outside the view's
 * lifetime, and viewModel must not be read before the fragment is attached, because
 * createPresenter and getApp may need the context.
 */
package app.common

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase

/** Base of the screens: binding from createBinding, view model of getViewModelClass built from the repository createPresenter returns. */
abstract class BaseFragment<B : ViewBinding, VM : ViewModel, R : BaseRepository> : Fragment() {
    private var _binding: B? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: B get() = _binding!!
    protected val apiClient = ApiInterface::class.java

    /**
     * createPresenter runs once, on the first read of viewModel. The factory runs only when this
     * fragment's ViewModelStore has no instance of the class yet.
     */
    val viewModel: VM by lazy {
        val repository = createPresenter()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The first constructor with one or two parameters whose first one accepts the
                // repository wins, and there is no such constructor, first throws. A two-parameter
                // constructor, for example (repository, Application), gets getApp() as its second
                // argument.
                val constructor = modelClass.constructors.first {
                    it.parameterTypes.size in 1..2 && it.parameterTypes[0].isInstance(repository)
                }
                return (if (constructor.parameterTypes.size == 1) constructor.newInstance(repository)
                else constructor.newInstance(repository, getApp())) as T
            }
        })[getViewModelClass()]
    }

    abstract fun getApp(): Application
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun createPresenter(): R
    abstract fun getViewModelClass(): Class<VM>

    fun getDatabase(): AppDatabase = AppDatabase.getInstance(requireContext())
    /**
     * A new CacheStore is built on every call.
     */
    fun getCache(): CacheStore = CacheStore(requireContext())

    open fun showContent() {}
    open fun showEmptyState() {}
    open fun showNoInternet() {}
    open fun refreshCart() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected. Any later binding
        // read throws.
        _binding = null
    }
}
