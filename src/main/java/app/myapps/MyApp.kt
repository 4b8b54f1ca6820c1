/*
 * Mutable app record; every field is nullable and starts as null.
 */
package app.myapps

class MyApp {
    var name: String? = null
    var description: String? = null
    var category: String? = null
    var appId: Int? = null
    var iconUrl: String? = null
    var technology: String? = null
}
