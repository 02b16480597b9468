package br.com.velrerix.presentation.event.fragments.event_detail

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The sheet of a speaker's information, opened fully expanded. */
class EventSpeakerInfoFragmentDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)

/** The sheet of a schedule day, opened fully expanded. */
class EventTimeScheduleInfoFragmentDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
