package app.viewmodel

suspend fun DefaultErrorViewModel.getSettingsCoroutine(baseUrl: String) {
    // Assigning value needs the main thread, so call this from a main-dispatcher coroutine.
    settingsResult.value = repository.getSettings(baseUrl)
}
