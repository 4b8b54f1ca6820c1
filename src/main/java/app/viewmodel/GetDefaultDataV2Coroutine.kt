package app.viewmodel

suspend fun DefaultErrorViewModel.getDefaultDataV2Coroutine(baseUrl: String) {
    // Assigning value needs the main thread, so call this from a main-dispatcher coroutine.
    defaultDataResult.value = repository.getDefaultDataV2(baseUrl)
}
