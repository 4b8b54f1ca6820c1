package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

//Function to add product to the wishlist
suspend fun addWishList(repository:HomeRepository, endpoint:String, path:String, wishListBody: AddWishList): ArrayList<String> {
    // Headers come from the given path; API errors propagate to the caller.
    return repository.apiInterface.sendWishList(endpoint, repository.buildHeaders(path), wishListBody)
}
