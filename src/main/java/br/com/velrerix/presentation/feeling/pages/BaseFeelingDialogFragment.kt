package br.com.velrerix.presentation.feeling.pages

import androidx.fragment.app.DialogFragment

/**
 * The dialogs of the feelings flow.
 */
abstract class BaseFeelingDialogFragment : DialogFragment()
