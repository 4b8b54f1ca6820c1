package app.common

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** BaseFragment with the view model type first, as most screens write it. */
abstract class BaseFragment2<VM : ViewModel, B : ViewBinding, R : BaseRepository> : BaseFragment<B, VM, R>()
