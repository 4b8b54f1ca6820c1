/*
 * Singleton mapper that returns its String argument unchanged.
 */
package app.dashboard

object IdentityStringMapper : (String) -> String {
    override fun invoke(res: String): String = res
}
