package br.com.velrerix.presentation.feeling.pages

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.tracking.TrackingEvent
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentDialogFragment
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodDialogFragment
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogFragment
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyDialogFragment

/**
 * The "how are you feeling?" flow, one dialog after the other on [fragmentManager]: the feeling is
 * picked and sent, then a good feeling asks for a testimony (peace gets a kind word), sadness and
 * loneliness get their content, whose button runs [openPreachModule], and anxiety a prayer
 * request; a sent testimony or request ends on the success dialog.
 */
class FeelingDialogManager(
    private val fragmentManager: FragmentManager,
    private val openPreachModule: () -> Unit,
) {

    fun show() = show(FeelingDialogFragment(::advance))

    private fun advance(picked: Pair<FeelingTypePresentation, TrackingEvent>) {
        val (type, feeling) = picked
        val feelingId = feeling.id ?: 0
        show(
            when (type) {
                FeelingTypePresentation.HAPPY, FeelingTypePresentation.GRATEFUL ->
                    FeelingTestimonyDialogFragment.newInstance(feelingId, type, ::showSuccess)
                FeelingTypePresentation.PEACEFUL -> FeelingGoodDialogFragment.newInstance(type)
                FeelingTypePresentation.SAD, FeelingTypePresentation.LONELY ->
                    FeelingContentDialogFragment.newInstance(type, openPreachModule)
                FeelingTypePresentation.ANXIOUS -> FeelingPrayDialogFragment.newInstance(feelingId, type, ::showSuccess)
            }
        )
    }

    private fun showSuccess(presentation: FeelingSuccessPresentation) =
        show(FeelingSuccessDialogFragment.newInstance(presentation))

    private fun show(dialog: DialogFragment) = dialog.show(fragmentManager, TAG)

    companion object {
        private const val TAG = "br.com.velrerix.presentation.feeling.pages.dialog"
    }
}
