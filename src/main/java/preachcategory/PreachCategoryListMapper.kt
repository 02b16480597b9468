package preachcategory

import app.mapper.ListMapper
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.domain.model.preach.PreachCategory

/**
 * The categories of a page, each through [adapter], in the backend's order.
 */
class PreachCategoryListMapper(adapter: ListMapper<PreachCategoryResponse, PreachCategory>) :
    ListMapper<PreachCategoryResponse, PreachCategory> by adapter
