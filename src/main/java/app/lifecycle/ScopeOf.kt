package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of [viewModel], cancelled when it is cleared. */
fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
