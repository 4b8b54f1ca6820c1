package app.dashboard

/** A category's products, opened from the category list: the product list screen, given the same arguments. */
typealias ProductGridFragment = ProductListFragment
