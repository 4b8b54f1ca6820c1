package model

import app.theme.ThemeMode

/** The appearance the picker starts with ticked. */
class AmsAppearanceValue(var themeMode: ThemeMode = ThemeMode.LIGHT)
