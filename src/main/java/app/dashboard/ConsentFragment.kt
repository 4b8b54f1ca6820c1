/*
 * Shows the consent screen built from the consent form feature of the default data, and reacts to
 * the consent view's two callbacks. Missing button texts fall back to string resources, while
 * every other form value is passed on as is, possibly null. Accepting records the choice in shared
 * preferences and then posts navigation to the main thread. Declining finishes the activity
 * together with the ones below it in the task.
 */
package app.dashboard

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import consent.ConsentData
import consent.ConsentListener
import selbetra.ConsentBinding

/**
 * The consent form of the default data's consent add-on: accepting stores "consentData" and goes on
 * to home, declining closes the app.
 */
class ConsentFragment : Fragment(), ConsentListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConsentBinding.inflate(inflater, container, false)
        // Makes sure an ApiData instance exists before the default data is read on the next line.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val form = ApiData.getDefaultData(requireContext()).theme?.subscription_add_ons?.consent_form_feature?.data
        binding.consentView.setConsentListener(this)
        binding.consentView.bindConsent(
            ConsentData(
                title = form?.title,
                description = form?.description,
                acceptText = form?.accept_button_text ?: getString(R.string.consent_accept),
                declineText = form?.decline_button_text ?: getString(R.string.consent_decline),
                position = form?.position,
                backgroundImage = form?.background_image,
                titleColor = form?.title_color,
                titleAlpha = form?.title_alpha,
                descriptionColor = form?.description_color,
                descriptionAlpha = form?.description_alpha,
                buttonColor = form?.button_color,
                buttonAlpha = form?.button_alpha,
                buttonTextColor = form?.button_text_color,
                buttonTextAlpha = form?.button_text_alpha
            )
        )
        return binding.root
    }

    override fun onAccept() {
        // androidx's edit applies the change. It is issued before navigation is posted, so the
        // flag is already in memory when home opens.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
            putBoolean("consentData", true)
        }
        // Posting defers navigation until the consent view's callback has returned, instead of
        // replacing the screen from inside it.
        Handler(Looper.getMainLooper()).post(NavigateHomeRunnable(this))
    }

    override fun onDecline() {
        // finishAffinity closes this activity and every activity below it in the same task.
        requireActivity().finishAffinity()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
