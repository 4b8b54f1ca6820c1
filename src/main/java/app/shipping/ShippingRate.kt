package app.shipping

/** A shipping method as the shipping list shows it: its ids, title, cost with currency, and whether it is picked. */
data class ShippingRate(
    var id: String = "",
    var title: String = "",
    var methodId: String? = null,
    var cost: String = "",
    var currency: String = "",
    var selected: Boolean = false
) {
    /**
     * This is another name for currency, so setting either changes both.
     */
    var currencySymbol: String
        get() = currency
        set(value) {
            currency = value
        }

    var isSelected: Boolean
        /**
         * Without these JvmNames, the setter would clash on the JVM with selected's own
         * setSelected.
         */
        @JvmName("isSelectedRate") get() = selected
        @JvmName("setSelectedRate") set(value) {
            selected = value
        }
}
