/*
 * Opens the settings bottom sheet on its logout screen by putting "logout" under the
 * bottom_sheet_screen argument. The sheet is shown through the activity's fragment manager.
 */
package app.dashboard

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.dashboard.BottomSheetDialog as SettingsBottomSheet

internal class LogoutSheetOpener(
    private val usernameState: MutableState<String>,
    private val loggedInState: MutableState<Boolean>,
    private val fragment: ProfileFragment2
) : Function0<Unit> {
    override fun invoke() {
        val bandLogoutBottomSheet = SettingsBottomSheet()
        val bundle = Bundle()
        bundle.putString("bottom_sheet_screen", "logout")
        bandLogoutBottomSheet.setArguments(bundle)
        bandLogoutBottomSheet.show(fragment.requireActivity().getSupportFragmentManager(), bandLogoutBottomSheet.tag)
        // The dismiss callback is attached only after show is called. It receives both Compose
        // states and the fragment.
        bandLogoutBottomSheet.dismissCallback = ProfileLogoutAction(
            usernameState,
            loggedInState,
            fragment
        )
    }
}
