/*
 * Lets a shown rationale resume or abandon the storage permission request for the detail activity,
 * which is held weakly so neither path runs after the activity is gone.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class MaterialCellDetailPermissionRequest(target: MaterialCellDetailActivity) : PermissionRequest {

    val activityRef: WeakReference<MaterialCellDetailActivity> = WeakReference(target)

    override fun proceed() {
        val activity: MaterialCellDetailActivity = activityRef.get() ?: return
        // Request code 1 must match the branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1)
    }

    override fun cancel() {
        val activity: MaterialCellDetailActivity = activityRef.get() ?: return
        activity.showReadStorageDenied()
    }
}
