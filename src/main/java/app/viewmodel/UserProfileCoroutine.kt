package app.viewmodel

import app.common.safeApiCall
import app.repository.GetUserProfileLambda

/**
 * Loads the profile for userId with userToken through the repository and stores the result in
 * viewModel.userProfile, on the main thread.
 */
suspend fun userProfileCoroutine(viewModel: HomeViewModel, userId: String, userToken: String) {
    viewModel.userProfile.value =
        safeApiCall { GetUserProfileLambda(viewModel.repository, userId, userToken)() }
}
