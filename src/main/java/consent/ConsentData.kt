package consent

/** What the consent screen shows: texts, where the content sits, background image, and colours with their alphas. */
data class ConsentData(
    val title: String? = null,
    val description: String? = null,
    val acceptText: String = "",
    val declineText: String = "",
    val position: String? = null,
    val backgroundImage: String? = null,
    val titleColor: String? = null,
    val titleAlpha: Float? = null,
    val descriptionColor: String? = null,
    val descriptionAlpha: Float? = null,
    val buttonColor: String? = null,
    val buttonAlpha: Float? = null,
    val buttonTextColor: String? = null,
    val buttonTextAlpha: Float? = null
)
