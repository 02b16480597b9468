/*
 * Maps a category's network answer to the app's PreachCategory, keeping only its id and name.
 */
package preachcategory

import app.mapper.Mapper
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.domain.model.preach.PreachCategory

/**
 * One sermon category.
 */
class PreachCategoryItem : Mapper<PreachCategoryResponse, PreachCategory> {

    override fun map(input: PreachCategoryResponse): PreachCategory = PreachCategory(input.id, input.name)
}
