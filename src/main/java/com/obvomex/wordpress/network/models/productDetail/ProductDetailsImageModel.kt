package com.obvomex.wordpress.network.models.productDetail

import com.obvomex.wordpress.network.models.asyncDashboard.Image

/**
 * The images of a product and the index of the one opened in the gallery.
 */
data class ProductDetailsImageModel(
    val selectedImage: Int = 0,
    val imagesList: ArrayList<Image> = ArrayList()
)
