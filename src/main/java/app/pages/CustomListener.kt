package app.pages

/** A listener the page list view accepts without using it. */
interface CustomListener
