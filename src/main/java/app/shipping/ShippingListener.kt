package app.shipping

/** Receives the shipping method picked on the shipping list. */
interface ShippingListener {
    /**
     * The receiver gets the whole rate, so it can read id, methodId and cost.
     */
    fun onShippingMethodSelected(shippingRate: ShippingRate)
}
