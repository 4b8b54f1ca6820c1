package app.listener

import com.obvomex.wordpress.network.models.facebook.FacebookLogin

/**
 * Receives the Facebook login result that the activity's login callback hands on.
 */
interface FragmentListener {
    /**
     * facebookLogin may be null, so implementations check it first.
     */
    fun onFacebookLogin(facebookLogin: FacebookLogin?)
}
