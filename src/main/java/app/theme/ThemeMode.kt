package app.theme

/** The appearance the user picked: light, dark, or the device's own ("Default"). */
enum class ThemeMode { LIGHT, DARK, DEFAULT }
