/*
 * Drives the storage permission flow for the detail screen. requestStoragePermissions downloads
 * when both permissions are already held, and otherwise shows a rationale or asks the system.
 * onRequestPermissionsResult routes the answer for code 1 to a download or to a denial message.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

internal fun MaterialCellDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        1 -> {
            // The download starts only when every returned entry is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDownload()
            } else {
                // If a rationale is still allowed, this was a plain denial; otherwise the user
                // chose not to be asked again.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                    showReadStorageDenied()
                } else {
                    showReadStorageNeverAsk()
                }
            }
        }
    }
}

internal fun MaterialCellDetailActivity.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        startDownload()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
        showRationale(request = MaterialCellDetailPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 1)
    }
}
