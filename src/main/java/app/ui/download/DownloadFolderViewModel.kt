package app.ui.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.domain.model.download.DownloadFolder

/**
 * Holds the download folder list for the screen along with a flag that asks for a show-more
 * control once more than six folders arrive.
 */
class DownloadFolderViewModel: ViewModel() {
    private val _folders = MutableLiveData<List<DownloadFolder>>()
    val folders: LiveData<List<DownloadFolder>> get() = _folders

    private val _showMore = MutableLiveData<Boolean>()
    val showMore: LiveData<Boolean> get() = _showMore

    fun hideShowMore(){
        _showMore.value = false
    }

    fun updateFolders(list: List<DownloadFolder>) {
        _folders.value = list
        // Only hideShowMore sets the flag back to false, so a later list of six or fewer folders
        // leaves an earlier true value in place.
        if (list.size > 6) _showMore.value = true
    }
}
