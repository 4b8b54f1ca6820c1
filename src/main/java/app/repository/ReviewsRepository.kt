package app.repository

/** The reviews repository under the name its call objects use. */
typealias ReviewsRepository = SearchRepository
