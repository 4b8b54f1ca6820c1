/*
 * Mutable holder for an optional color error or response, plus a message.
 */
package state

import app.model.ColorItem
import app.model.ColorModel

class ViewState {
    var error: ColorItem? = null
    var response: ColorModel? = null
    var message: String = ""
}
