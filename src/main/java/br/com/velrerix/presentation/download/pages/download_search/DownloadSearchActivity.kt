package br.com.velrerix.presentation.download.pages.download_search

import android.os.Bundle
import androidx.core.os.bundleOf
import app.download.search.DownloadSearchFragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/**
 * Hosts the downloads search, within the folder path the intent gives (all downloads without one);
 * the fragment brings its own toolbar.
 */
class DownloadSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_home_activity)

        if (savedInstanceState == null) {
            val fragment = DownloadSearchFragment().apply {
                arguments = bundleOf("DOWNLOAD_FOLDER_PATH" to intent.getStringExtra("DOWNLOAD_FOLDER_PATH"))
            }
            supportFragmentManager.beginTransaction().add(R.id.content_fragment, fragment).commit()
        }
    }
}
