/*
 * Draws the sheet's settings content, always passing the stored flags with the lowest bit set.
 */
package app.dashboard

import androidx.compose.runtime.Composer

class BottomSheetRenderer(
  private val sheet: BottomSheetDialog,
  private val flags: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) { BottomSheetDialog.settingsContent(sheet, composer, flags or 1) }
}
