package app.repository

/** The product list repository under the name the screens and list view models use. */
typealias ApiRepository2 = ProductListRepository
