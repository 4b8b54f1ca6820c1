/*
 * Hosts the apps screen. It inflates the AMS apps view, registers itself as listener on both the
 * view model and that view, and streams the view model's paged items into an adapter. Credentials
 * live in the CMS_SHARED_PREFERENCES file and in static ViewUtils fields. Picking an app writes
 * credentials and opens MainActivity. logout() clears them and restarts MainActivity in a fresh
 * task, and any Result.Success seen on logoutResult triggers it.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.common.BaseFragment2
import app.common.BaseRepository
import app.common.LogoutListener
import androidx.viewbinding.ViewBindings
import app.util.ViewUtils
import app.myapps.MyApp
import selbetra.MyAppsBinding
import app.myapps.MyAppsListener
import app.network.ServiceLocator
import app.repository.MyAppsRepository
import app.result.ApiInterface
import app.result.AppConfig
import app.result.Result
import app.utility.Utils
import app.viewmodel.LogoutViewModel
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.obvomex.wordpress.R
import com.obvomex.wordpress.ui.activities.MainActivity
import kotlinx.coroutines.launch

class MyAppsFragment : BaseFragment2<LogoutViewModel, MyAppsBinding, BaseRepository>(), LogoutListener, MyAppsListener {

	companion object {
		const val initialPosition = 0
	}

	/**
	 * A stored value of "0" counts as missing, the same as empty. "0" is the value logout() passes
	 * to saveClientCredentials. Credentials are rewritten from ViewUtils only when both client_id
	 * and client_secret are missing. MainActivity is started in every case.
	 */
	override fun onRetry() {
		val curAppName: String =
			requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getString("client_id", "").toString()
		if (curAppName.equals("0") || curAppName.isEmpty()) {
			val backupAppName: String =
				requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("client_secret", "").toString()
			if (backupAppName.equals("0") || backupAppName.isEmpty())
				Utils.saveClientCredentials(requireContext(), ViewUtils.clientId, ViewUtils.clientToken, "")
		}
		startActivity(Intent(context, MainActivity::class.java))
	}

	override fun onLoginError() {
		AppLogger.log(MyAppsFragment::class.java.name, "-------------inside on login error------------------")
		logout()
	}

	override fun onLoadMore() {
		view?.let { v ->
			activity?.let {
				val imm: InputMethodManager =
					it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(v.windowToken, 0)
			}
		}
		viewModel.authToken = ""
	}

	/**
	 * The three `!!` throw a NullPointerException if description, category or name is null. They
	 * are passed in that order as the credential arguments.
	 */
	override fun onAppClicked(amsItem: MyApp) {
		Utils.saveClientCredentials(
			requireContext(),
			amsItem.description!!,
			amsItem.category!!,
			amsItem.name!!
		)
		requireContext().startActivity(Intent(context, MainActivity::class.java))
	}

	override fun onSearchOpened() {
		Utils.openUrl(requireContext(), "https://portal.example/")
	}

	/**
	 * requireActivity throws if the fragment is not attached.
	 */
	override fun getApp(): Application = requireActivity().application

	override fun setupGridView() {
		// The collection runs in the view lifecycle scope, so it is cancelled when the view is
		// destroyed. This keeps it from submitting into a dead adapter.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.mainPodItems.collect(GridItemsCollector(this@MyAppsFragment))
		}
	}

	/**
	 * Inflates without attaching to the container. A missing ams_my_app child fails fast with its
	 * resource name. The cast requires the layout root to be a ConstraintLayout.
	 */
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MyAppsBinding {
		val root: View = inflater.inflate(
			R.layout.fragment_my_apps,
			container,
			false
		)
		val amsMyApps: AMSMyAppsView = ViewBindings.findChildViewById(root, R.id.ams_my_app)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ams_my_app)}")
		return MyAppsBinding(root as ConstraintLayout, amsMyApps)
	}

	override fun createPresenter(): BaseRepository {
		// The service created for adminApiUrl must implement ApiInterface, or the cast throws.
		val apiInterface = ServiceLocator.create(AppConfig.adminApiUrl) as ApiInterface
		return MyAppsRepository(apiInterface)
	}

	override fun getViewModelClass(): Class<LogoutViewModel> {
		return LogoutViewModel::class.java
	}

	override fun setupListView() {
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.mainPodItems.collect(ListItemsCollector(this@MyAppsFragment))
		}
	}

	override fun showEmptyState() {}

	override fun hideProgress() {
		// Runs in viewModelScope rather than the fragment's scope, so the logout call is not
		// cancelled when the view goes away.
		viewModel.viewModelScope.launch {
			viewModel.performLogout()
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The listeners are registered before collection starts, so callbacks from the first page
		// already reach this fragment.
		viewModel.listener = this
		binding.appsView.setListener(this)
		setupListView()
		// Only a success result acts. Every other state, including errors, is ignored here.
		viewModel.logoutResult.observe(viewLifecycleOwner) { state ->
			when (state) {
				is Result.Success<*> -> {
					logout()
				}

				else -> {
				}
			}
		}
	}

	/**
	 * The preference removals use apply, which writes asynchronously. The in-memory change is
	 * visible at once. Writing "0" credentials marks them as missing for onRetry's check.
	 */
	fun logout() {
		AppLogger.log(MyAppsFragment::class.java.name, "Inside logout success")
		ViewUtils.authToken = ""
		ViewUtils.clientId = ""
		ViewUtils.clientToken = ""
		requireContext().getSharedPreferences(
			"CMS_SHARED_PREFERENCES",
			Context.MODE_PRIVATE
		).edit()
			.remove("auth_cookies").apply()
		requireContext().getSharedPreferences(
			"CMS_SHARED_PREFERENCES",
			Context.MODE_PRIVATE
		).edit()
			.remove("admin_token").apply()
		context?.let { Utils.saveClientCredentials(it, "0", "0", "") }
		val intent = Intent(requireContext(), MainActivity::class.java)
		// CLEAR_TASK with NEW_TASK drops the whole back stack, so Back cannot return to a
		// logged-in screen. finish() then closes the current activity too.
		intent.flags =
			Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(intent)
		requireActivity().finish()
	}

	/**
	 * The query text is stored before the keyboard is hidden. The keyboard is hidden only while
	 * both the view and the activity exist.
	 */
	override fun onSearchQueryChanged(text: String) {
		viewModel.authToken = text
		view?.let { v ->
			activity?.let {
				val imm: InputMethodManager =
					it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(v.windowToken, 0)
			}
		}
	}
}
