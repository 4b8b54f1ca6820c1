package session

import app.listener.FragmentListener

/**
 * The session held by BaseActivity: the login screen that receives the Facebook login result.
 */
typealias SessionStore = FragmentListener
