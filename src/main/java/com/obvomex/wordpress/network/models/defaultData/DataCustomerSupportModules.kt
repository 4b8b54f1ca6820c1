/*
 * Serializable module entry holding a name, a status and ModuleData, each nullable with a default.
 */
package com.obvomex.wordpress.network.models.defaultData

import java.io.Serializable

class DataCustomerSupportModules(
    val module: String? = "",
    val module_status: Int? = 0,
    val module_data: ModuleData? = ModuleData()
) : Serializable
