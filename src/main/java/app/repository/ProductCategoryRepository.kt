package app.repository

/** The category repository (api, Room database, cache) under the name its call objects use. */
typealias ProductCategoryRepository = OrderRepository2
