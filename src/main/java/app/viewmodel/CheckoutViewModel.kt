package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import app.model.PageInfo

class CheckoutViewModel() : ViewModel() {

    val itemList: t<List<PageInfo>> = t<List<PageInfo>>()
    /**
     * These plain lists are not t values, so changes to them reach no observer.
     */
    val cartItems = ArrayList<Any>()
    val pendingItems = ArrayList<Any>()
    val validation = t<Triple<String, String, Boolean>>()
    val groupedItems = t<Pair<String, List<PageInfo>>>()
}
