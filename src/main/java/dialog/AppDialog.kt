package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Base of the app's own dialogs (loading, confirmation, result): an alert dialog that its
 * subclass's builder fills.
 */
abstract class AppDialog(context: Context) : AlertDialog(context)
