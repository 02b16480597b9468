package br.com.velrerix.presentation.download.pages.home

import android.os.Bundle
import androidx.core.os.bundleOf
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeFragment

/**
 * Hosts the downloads home, or a folder of it when the intent names one (its id, path and name, as
 * the folder list puts them); the fragment brings its own toolbar, with Up.
 */
class DownloadHomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_home_activity)

        if (savedInstanceState == null) {
            val fragment = DownloadHomeFragment().apply {
                arguments = bundleOf(
                    "DOWNLOAD_FOLDER_CONTENT_ID" to intent.getIntExtra("DOWNLOAD_FOLDER_CONTENT_ID", 0),
                    "DOWNLOAD_FOLDER_PATH" to intent.getStringExtra("DOWNLOAD_FOLDER_PATH"),
                    "DOWNLOAD_FOLDER_NAME" to intent.getStringExtra("DOWNLOAD_FOLDER_NAME"),
                    "br.com.velrerix.home_up_enabled_bundle_arg" to true,
                )
            }
            supportFragmentManager.beginTransaction().add(R.id.content_fragment, fragment).commit()
        }
    }
}
