package app.dashboard

/** The write-a-review screen, which the reviews screen opens under this name. */
typealias WriteReviewFragment = i8.ProductReviewFragment
