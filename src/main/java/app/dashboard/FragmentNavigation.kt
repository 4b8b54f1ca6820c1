package app.dashboard

import androidx.lifecycle.ViewModel
import app.common.BaseFragment

/** The screen's view model, under the getter name the callers use. */
fun <VM : ViewModel> BaseFragment<*, VM, *>.getViewModel(): VM = viewModel

/** The screen's view model, under the name the callers use. */
fun <VM : ViewModel> BaseFragment<*, VM, *>.obtainViewModel(): VM = viewModel
