package br.com.velrerix.presentation.feeling.pages.content

import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

/**
 * Feeling content view model.
 */
class FeelingContentViewModel(val feelingType: FeelingTypePresentation?) : ViewModel()
