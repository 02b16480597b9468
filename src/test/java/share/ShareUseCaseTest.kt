/*
 * Calls ShareUseCase, built on the repository a StandInKoin provides, once through invoke and once
 * through execute. A fresh Koin and StandInServer are started before each test and stopped after
 * it.
 */
package share

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import testing.StandInKoin

/** A share through the app's use case, repository and service, against the backend stand-in. */
class ShareUseCaseTest {

    private lateinit var standIn: StandInKoin
    private lateinit var shareUseCase: ShareUseCase

    @Before
    fun setUp() {
        standIn = StandInKoin()
        val koin = standIn.startKoin()
        shareUseCase = ShareUseCase(koin.get())
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun aShareComesBackWithTheLinkTheBackendMade() = runBlocking {
        val result = shareUseCase(ShareRequest(12, null, ShareSection.NEWS.value, null, "Culto de domingo"))

        assertEquals(
            ShareRequest(12, "https://compartilhar.velrerix.example/noticias/12", "news", null, "Culto de domingo"),
            (result as Result.Success).data
        )
        // The last request the server recorded has no keys for the two null fields, and the id and
        // name go out as content_id and content_name.
        assertEquals(
            """{"section":"news","content_id":12,"content_name":"Culto de domingo"}""",
            standIn.server.store().received().last().body()
        )
    }

    @Test
    fun aSectionTheBackendDoesNotKnowIsAnError() = runBlocking {
        // A section value the server does not accept comes back as a GENERIC error, not as a
        // thrown exception.
        assertEquals(
            Result.Error(Result.Error.Type.GENERIC),
            shareUseCase.execute(ShareRequest(1, null, "unknown", null, null))
        )
    }
}
