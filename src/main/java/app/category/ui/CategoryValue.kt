package app.category.ui

/** The category list's display settings under the name the category screens use. */
typealias CategoryValue = AMSCategoryValue
