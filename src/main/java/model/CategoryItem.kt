package model

import app.pages.PageItem

/** A category row of the category view: the page item the category screens build. */
typealias CategoryItem = PageItem
