/*
 * When the device is connected, opens a bottom sheet with "delete" as its "bottom_sheet_screen"
 * argument and attaches an AccountDeleteCallback as its dismiss callback. Offline, it translates
 * the offline message and shows it through ToastShower.
 */
package app.dashboard

import android.os.Bundle
import app.translation.Translator
import com.obvomex.wordpress.R

class DeleteSheetOpener(private val fragment: ProfileFragment2) : () -> Unit {
	override fun invoke() {
		if (isConnected(fragment.requireContext(), fragment)) {
			val sheet = BottomSheetDialog()
			sheet.arguments = Bundle().apply { putString("bottom_sheet_screen", "delete") }
			sheet.show(fragment.requireActivity().supportFragmentManager, sheet.tag)
			sheet.dismissCallback = AccountDeleteCallback(fragment)
		} else {
			Translator.translate(fragment.getString(R.string.network_offline), ToastShower(fragment))
		}
	}
}
