/*
 * Main screen view model that adds nothing to BaseViewModel.
 */
package vn.velrifen.zip.presentation.ui.main

import vn.velrifen.zip.presentation.ui.base.BaseViewModel

class MainViewModel : BaseViewModel()
