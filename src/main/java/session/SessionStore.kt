package session

/**
 * The session held by BaseActivity.
 */
class SessionStore
