/*
 * Handles keyboard actions for two kinds of target, chosen by mode. Mode 0 treats the target as an
 * AMSTitleBar: on a search action it passes non-empty text to the bar's listener and hides the
 * keyboard. Any other mode treats the target as a ProductDetailFragment: on Done it reconciles the
 * typed quantity with the cart count and stock. It then updates the fragment's currentPage, the
 * quantity text and the add/count views, and calls updateCartQuantity.
 */
package app.ui3

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.dashboard.ProductDetailFragment
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.toast.ToastFactory
import app.viewmodel.ProductState
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import selbetra.ProductDetailBinding

/**
 * The target is cast on every call, so a target that does not match the mode throws
 * ClassCastException.
 */
class EditorActionHandler(val target: Any, val mode: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (mode) {
            0 -> (target as AMSTitleBar).run {
                var handled = false
                val searchText = v.text.toString()

                // Only the search action is consumed by returning true; every other action returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Failures from the listener, the service lookup or a null searchEditText (the
                    // !! assertion) are printed and swallowed, and the action still counts as
                    // handled.
                    try {
                        if (searchText.isNotEmpty()) {
                            listener?.submitSearch(searchText)
                        }
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    handled = true
                }
                handled
            }

            else -> (target as ProductDetailFragment).run {
                val binding = this.binding
                val state = viewModel
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Creates the shared ApiData instance when it is absent, before the cart count
                    // is queried.
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val count = ApiData.getQuantityOfProductAddedInCart(
                        state.product().id, requireContext()
                    )
                    // An empty field resets to 0; when the cart count exceeds currentPage, only
                    // the difference is sent. For example, count 5 and currentPage 2 give
                    // updateCartQuantity(product, 3).
                    if (binding.etQuantity.text.toString().length == 0) {
                        binding.etQuantity.setText("0")
                        if (count - currentPage > 0) updateCartQuantity(
                            state.product(), count - currentPage
                        )
                        currentPage = 0
                        binding.btnAddCart.visibility = View.VISIBLE
                        binding.rlCartCount.visibility = View.GONE
                    } else {
                        var inputQuantity: Int
                        try {
                            inputQuantity = binding.etQuantity.text.toString().toInt()
                        } catch (e: Exception) {
                            // Text that does not parse, such as letters or a value beyond Int
                            // range, falls back to stock_quantity, or 1 when that is null.
                            inputQuantity = state.product().stock_quantity ?: 1
                        }
                        // A negative quantity only shows an error toast and changes no state.
                        if (inputQuantity < 0) {
                            ToastFactory.error(
                                requireContext(), getString(R.string.invalid_product_quantity)
                            ).show()
                        } else if (inputQuantity == 0) {
                            currentPage = 0
                            binding.etQuantity.setText(0.toString())
                            binding.btnAddCart.visibility = View.VISIBLE
                            binding.rlCartCount.visibility = View.GONE
                            // A quantity of zero passes the full cart count rather than zero.
                            updateCartQuantity(state.product(), count)
                        } else {
                            // Stock limits apply only when manage_stock is a Boolean true; a null
                            // or non-Boolean value accepts the typed quantity as is.
                            if (state.product().manage_stock is Boolean) {
                                if (state.product().manage_stock as Boolean) {
                                    var stockQuantityInteger = state.product().stock_quantity ?: 0
                                    // The test is strict. With count 1, input 3 and stock 5, 4 < 5
                                    // accepts 3. With count 2, input 3 and stock 5, 5 < 5 fails
                                    // and the quantity is clamped.
                                    if ((count + inputQuantity) < stockQuantityInteger) {
                                        binding.etQuantity.setText(inputQuantity.toString())
                                        currentPage = inputQuantity
                                        updateCartQuantity(
                                            state.product(), currentPage
                                        )
                                    } else {
                                        // The clamp uses the whole stock, not stock minus count;
                                        // zero stock shows the add button and skips the update.
                                        currentPage = stockQuantityInteger
                                        binding.etQuantity.setText(currentPage.toString())
                                        if (currentPage == 0) {
                                            binding.btnAddCart.visibility = View.VISIBLE
                                            binding.rlCartCount.visibility = View.GONE
                                        } else {
                                            updateCartQuantity(
                                                state.product(), stockQuantityInteger
                                            )
                                        }
                                    }
                                } else {
                                    binding.etQuantity.setText(inputQuantity.toString())
                                    currentPage = inputQuantity
                                    updateCartQuantity(state.product(), currentPage)
                                }
                            } else {
                                binding.etQuantity.setText(inputQuantity.toString())
                                currentPage = inputQuantity
                                updateCartQuantity(state.product(), currentPage)
                            }
                        }
                    }
                }
                // The Done action is never consumed here, so the editor's default handling still
                // runs.
                false
            }
        }
    }
}
