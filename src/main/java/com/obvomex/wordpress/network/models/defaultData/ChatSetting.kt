package com.obvomex.wordpress.network.models.defaultData

/**
 * Where chat links and the floating chat icon are shown, with their texts and icons.
 */
data class ChatSetting(
    val showFloatingChatIcon: Int? = null,
    val showChatLinkInProfile: Int? = null,
    val showChatLinkInSettings: Int? = null,
    val chatLinkTextInProfile: String? = null,
    val chatLinkTextInSettings: String? = null,
    val chatLinkIconNameInProfile: String? = null,
    val floatingChatIconName: String? = null,
    val floatingChatIconType: String? = null,
    val floatingChatIconColorObject: ColorObject? = null,
    val floatingChatIconBgColorObject: ColorObject? = null
)
