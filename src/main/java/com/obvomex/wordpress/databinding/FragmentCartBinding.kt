package com.obvomex.wordpress.databinding

/** The cart screen's binding under the name CartFragment uses. */
typealias FragmentCartBinding = selbetra.CouponBinding
