/*
 * Reads pages of small groups with preach-series content through ListSmallGroupsUseCase over a
 * StandInKoin. Each page is the single value of the returned flow, taken inside runBlocking.
 */
package smallgroup

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import paging.hasNextPage
import retrofit2.HttpException
import testing.StandInKoin

/** The small groups with preach series, page by page, through the app's repository and service. */
class ListSmallGroupsUseCaseTest {

    private lateinit var standIn: StandInKoin
    private lateinit var listSmallGroups: ListSmallGroupsUseCase

    @Before
    fun setUp() {
        standIn = StandInKoin()
        val koin = standIn.startKoin()
        listSmallGroups = ListSmallGroupsUseCase(koin.get())
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    private fun page(offset: Int, limit: Int) =
        runBlocking { listSmallGroups(offset, limit, SmallGroupContentOf.VELRERIX_PREACH_SERIES).single() }

    @Test
    fun listsTheGroupsWithPreachSeriesPageByPage() {
        // Ids 1 to 4 and 6 to 9 come back, so 5 is not among the first eight.
        val first = page(0, 8)
        assertEquals(SmallGroup(1, "Jovens", "/api/v1/small_group/1/", null), first.items[0])
        assertEquals(listOf(1, 2, 3, 4, 6, 7, 8, 9), first.items.map { it.id })
        assertEquals(20L, first.meta.totalCount)
        assertTrue(first.meta.hasNextPage)

        // Offset 16 plus limit 8 would pass the 20 in total, so the page ends at 20 with four
        // items and no next page.
        val last = page(16, 8)
        assertEquals(listOf(21, 22, 23, 24), last.items.map { it.id })
        assertFalse(last.meta.hasNextPage)

        // Limit 0 returns every group, and the request goes out with content_of, offset and limit
        // as query parameters.
        assertEquals(20, page(0, 0).items.size)
        assertEquals(
            mapOf("content_of" to "preach_series", "offset" to "0", "limit" to "0"),
            standIn.server.store().received().last().query()
        )
    }

    /**
     * A negative offset is answered with an error status, which the flow rethrows as a Retrofit
     * HttpException.
     */
    @Test(expected = HttpException::class)
    fun aFailedAnswerEndsTheFlowWithItsError() {
        page(-1, 8)
    }
}
