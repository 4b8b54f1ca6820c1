package app.viewmodel

/** The product detail screen's view model under the name some of its callers use. */
typealias ProductViewModel = ProductDetailsViewModel
