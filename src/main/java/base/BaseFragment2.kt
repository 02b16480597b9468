package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the screens shown as a bottom sheet.
 */
abstract class BaseFragment2 : BottomSheetDialogFragment()
