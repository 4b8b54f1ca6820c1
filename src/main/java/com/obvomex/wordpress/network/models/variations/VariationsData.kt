package com.obvomex.wordpress.network.models.variations

import com.obvomex.wordpress.network.models.asyncDashboard.Value

/**
 * The variations of a product, a top-level JSON array of product values.
 */
class VariationsData : ArrayList<Value>()
