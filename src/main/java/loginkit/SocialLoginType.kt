package loginkit

/** The provider a social login button signs in with. */
enum class SocialLoginType { GOOGLE, FACEBOOK }
