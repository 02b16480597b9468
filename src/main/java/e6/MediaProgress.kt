package e6

import br.com.velrerix.domain.model.preach.PreachPlayMedia
import java.io.Serializable

/**
 * How far (0 to 100) the user got in one media of a sermon.
 */
data class MediaProgress(
    val media: PreachPlayMedia?,
    val percent: Double?,
) : Serializable
