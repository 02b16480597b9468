/*
 * A ViewModel subclass that adds no state, fields or methods of its own.
 */
package br.com.velrerix.presentation.journey.screens.detail

import androidx.lifecycle.ViewModel

class JourneyDetailViewModel : ViewModel() {
}
