package br.com.velrerix.presentation.base.extensions

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/** The string [resId], formatted with [formatArgs] when there are any (a title asked before its value comes stays unformatted). */
fun AndroidViewModel.getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) getApplication<Application>().getString(resId) else getApplication<Application>().getString(resId, *formatArgs)
