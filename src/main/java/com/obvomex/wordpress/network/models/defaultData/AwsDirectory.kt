package com.obvomex.wordpress.network.models.defaultData

/**
 * Directories of the AWS asset store for icons, login images, flags and app icons.
 */
data class AwsDirectory(
    val icons: Icons? = null,
    val loginRegister: LoginRegister? = null,
    val countriesFlagUrl: CountriesFlagUrl? = null,
    val appIcon: AppIcon? = null
)
