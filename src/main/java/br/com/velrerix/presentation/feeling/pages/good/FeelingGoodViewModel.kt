package br.com.velrerix.presentation.feeling.pages.good

import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

/**
 * Feeling good view model.
 */
class FeelingGoodViewModel(val feelingType: FeelingTypePresentation?) : ViewModel()
