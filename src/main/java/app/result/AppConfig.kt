package app.result

/**
 * The API base URLs of the chosen environment (MainActivity.applyEnvironment); live by default.
 */
class AppConfig {
    companion object {
        var baseUrl = "https://wordpress.api.example"
        var baseUrlV2 = "https://v2.wordpress.api.example"
        var contentBaseUrl = "https://wordpress.api.example"
        var apiUrlV2 = "https://v2.wordpress.api.example/api"
        var adminApiUrl = "https://admin.example/api/"
    }
}
