/*
 * Holds the success message chosen for the dialog, given at construction.
 */
package br.com.velrerix.presentation.feeling.pages.success

import androidx.lifecycle.ViewModel

class FeelingSuccessViewModel(val feelingSuccessPresentation: FeelingSuccessPresentation) : ViewModel()
