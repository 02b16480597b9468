package app.mapper.response

import app.mapper.ListMapper
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.base.PagedListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import paging.CellMaterialsPageMeta
import paging.hasNextPage

class PagedListResponseMapperTest {

    private val names = object : ListMapper<String, Int> {
        override fun map(input: List<String>) = input.map { it.length }
    }

    @Test
    fun mapsABackendPageToMetaAndItems() {
        val json = """{"meta": {"limit": 2, "next": "/api/v1/x/?offset=2", "offset": 0, "total_count": 3},
            "objects": ["a", "bcd"]}"""
        val response: PagedListResponse<String> =
            Gson().fromJson(json, object : TypeToken<PagedListResponse<String>>() {}.type)

        val page = PagedListResponseMapperImpl(MetaResponseMapper(), names).map(response)

        assertEquals(CellMaterialsPageMeta(2, "/api/v1/x/?offset=2", 0, 3), page.meta)
        assertEquals(listOf(1, 3), page.items)
        assertTrue(page.meta.hasNextPage)
    }

    @Test
    fun onlyANonBlankNextLinkMeansANextPage() {
        val meta = MetaResponseMapper().map(MetaResponse(2, null, 2, 3))

        assertFalse(meta.hasNextPage())
        assertFalse(meta.copy(next = "").hasNextPage())
        assertTrue(meta.copy(next = "next").hasNextPage())
    }
}
