package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.obvomex.wordpress.R

/** The thin Looksmart face the language download screen writes its "powered by" line in. */
val Looksmart = FontFamily(Font(R.font.looksmart, FontWeight.Thin))

/**
 * The only weight Looksmart declares. Asking for another weight makes Compose pick the nearest
 * face.
 */
val LooksmartWeightThin = FontWeight.Thin
