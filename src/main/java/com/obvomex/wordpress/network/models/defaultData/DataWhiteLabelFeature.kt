/*
 * Empty class with no properties or members; instances carry no data.
 */
package com.obvomex.wordpress.network.models.defaultData

class DataWhiteLabelFeature
