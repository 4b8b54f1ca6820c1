package app.product.ui

/** A product row of the lists under the name the list adapters and cards use: the list item the paging sources build. */
typealias ProductItem = WidgetSettings
