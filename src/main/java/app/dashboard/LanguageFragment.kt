/*
 * Language settings screen that shows a compose-backed language list seeded with the saved
 * language, and asks for confirmation in a bottom sheet when a language is selected. Confirming
 * runs the caller's confirm action, updates the global selected language code from preferences and
 * launches AnimationActivity with the chosen code and name. Dismissing the sheet runs the cancel
 * action. When offline, no sheet opens and only a toast appears. The base class is given the view
 * model class, a repository built on the service locator's API client, and the view binding.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import app.common.BaseFragment2
import app.common.DialogCallback
import app.result.ApiInterface
import app.ui3.TitleBarListener
import app.utility.Utils
import app.repository.SplashRepository
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.language.LanguageListener
import com.obvomex.baselibrary.language.LanguageValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentLanguageComposeBinding
import com.obvomex.wordpress.ui.activities.AnimationActivity
import app.network.ServiceLocator
import extensions.showtoast
import app.common.handleLeftButton
import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import language.selectedLangCode as selectedLanguageCode

class LanguageFragment : BaseFragment2<SplashViewModel, FragmentLanguageComposeBinding, SplashRepository>(), Animation.AnimationListener, TitleBarListener, LanguageListener {
    override fun getApp(): Application = requireActivity().application
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
    /**
     * The created client is cast to ApiInterface, so a client of any other type throws
     * ClassCastException.
     */
    override fun createPresenter(): SplashRepository = SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLanguageComposeBinding =
        FragmentLanguageComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val languageValue = LanguageValue().apply {
            listener = this@LanguageFragment
            leftButton = AMSTitleBar.LeftButton.BACK
            heading = resources.getString(R.string.language)
            // The current language is read from the CMS_SHARED_PREFERENCES file under the language
            // key.
            selectedLanguage = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("language", "").toString()
        }

        // The fragment is registered as the listener, so selections arrive in onLanguageSelected.
        binding.amsLanguageView.setAmsComposeView(languageValue)
    }

    override fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: () -> Unit,
        onLanguageChangeConfirm: () -> Unit
    ) {
        // A network connection is required; when offline the selection is neither confirmed nor
        // cancelled, and only a toast is shown.
        if (Utils.isNetworkAvailable(requireContext())) {
            val bottomSheet = SettingsBottomSheet()
            val bundle = Bundle()
            // Arguments are attached before show so the sheet has them when it is created.
            bundle.putString("bottom_sheet_screen", "language")
            bottomSheet.arguments = bundle
            bottomSheet.show(
                requireActivity().supportFragmentManager, bottomSheet.tag
            )
            bottomSheet.dismissCallback = object : DialogCallback {
                override fun onConfirm() {
                    onLanguageChangeConfirm.invoke()
                    // Cleared before dismiss() so that, if the sheet reports its dismissal through
                    // dismissCallback, onCancel does not also run.
                    bottomSheet.dismissCallback = null // Detach the callback
                    bottomSheet.dismiss()
                    // The global code comes from the stored selected_language_code preference, not
                    // from languageCode.
                    selectedLanguageCode =
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                        ).getString("selected_language_code", "").toString()
                    val intent = Intent(Intent(requireContext(), AnimationActivity::class.java))
                    intent.putExtra(
                        "selected_language_code",
                        languageCode.split("-")[0]
                    )
                    intent.putExtra("selected_language_name", languageName)
                    // Launches AnimationActivity; this fragment's activity is not finished here.
                    startActivity(intent)
                }

                override fun onDismiss() {
                    onCancel.invoke()
                }
            }
        } else {
            getString(R.string.network_offline).showtoast {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * These listener callbacks are left empty, and no state depends on them.
     */
    override fun onEmptyState() {

    }

    override fun onTextChanged(textValue: String) {

    }

    override fun onTitleBarLeftButton(status: AMSTitleBar.LeftButton) {
        // This handles the left button the same way as onLeftButtonClick.
        handleLeftButton(status, this)
    }

    override fun onLeftButtonClick(status: AMSTitleBar.LeftButton) {
        handleLeftButton(status, this)
    }

    override fun onRightButtonClick(status: AMSTitleBar.RightButton) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onPageLoaded() {

    }
}
