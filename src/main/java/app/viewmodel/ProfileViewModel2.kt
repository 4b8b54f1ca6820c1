package app.viewmodel

/**
 * The login screen's name for LoginViewModel.
 */
typealias ProfileViewModel2 = LoginViewModel
