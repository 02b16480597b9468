/*
 * Tests a Compose screen hosted in a Robolectric activity. open walks the view tree depth first to
 * the first view that is a RootForTest, and the helpers read texts and click actions from its
 * semantics tree rather than from Android views. Unmerged nodes give every text, while taps use
 * merged nodes, so a clickable container is found by the text of its children. The retry test
 * stops the server before opening, starts another on the same port, taps retry and checks that
 * exactly one trail-list request reached the new server.
 */
package br.com.velrerix.presentation.journey

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer
import testing.StartedApp
import testing.awaitOnMain
import java.net.URI

/** The journey as the home menu opens it: the trails, a trail's stages, an enabled stage's steps. */
@RunWith(RobolectricTestRunner::class)
class JourneyActivityTest {

    private val started = StartedApp()
    private var restarted: StandInServer? = null

    @After
    fun tearDown() {
        started.stop()
        restarted?.stop()
    }

    private fun open(): RootForTest {
        // The title extra becomes the "Jornada" text checked on screen.
        val intent = Intent(started.app, JourneyActivity::class.java).putExtra("EXTRA_TITLE", "Jornada")
        val screen = Robolectric.buildActivity(JourneyActivity::class.java, intent).setup().get()
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // find returns the first RootForTest in depth-first order, or null. The !! fails the test
        // when the screen hosts no Compose content.
        return find(screen.window.decorView)!!
    }

    /**
     * With merged set to true, child semantics are folded into their clickable parent.
     */
    private fun RootForTest.nodes(merged: Boolean) = semanticsOwner.getAllSemanticsNodes(merged)

    /**
     * Text holds a list of AnnotatedString, and nodes without it give an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun RootForTest.texts() = nodes(false).flatMap { it.texts() }

    private fun RootForTest.awaitText(text: String) = awaitOnMain({ texts().takeIf { text in it } })

    /** The node that holds [text] (merged, as a tap finds it) and takes a click. */
    private fun RootForTest.tap(text: String) =
        nodes(true).first { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

    /** The button beside the stage [name] in its card. */
    private fun RootForTest.stageButton(name: String) =
        nodes(false).first { card -> card.children.any { name in it.texts() } }.children.first { SemanticsActions.OnClick in it.config }

    @Test
    fun aTrailOpensItsStagesAndOnlyAnEnabledStageShowsItsSteps() {
        val root = open()
        root.awaitText("Trilha do novo membro")
        assertTrue(root.texts().containsAll(listOf("Jornada", "Suas trilhas", "Trilha de liderança")))

        // Tapping a trail shows its stages and the person in charge. Steps stay hidden until a
        // stage is opened.
        root.tap("Trilha do novo membro")
        root.awaitText("Batismo")
        assertTrue(root.texts().containsAll(listOf("Boas-vindas", "Servir", "Responsável: Ana Costa")))
        assertFalse("Curso de batismo" in root.texts())

        // Servir's button carries the Disabled property and Batismo's does not. Clicking Batismo's
        // button shows its steps and progress, while Servir's steps never appear.
        val locked = root.stageButton("Servir")
        assertTrue(SemanticsProperties.Disabled in locked.config)
        assertFalse(SemanticsProperties.Disabled in root.stageButton("Batismo").config)
        root.stageButton("Batismo").config[SemanticsActions.OnClick].action!!()
        root.awaitText("Celebração do batismo")
        assertTrue(root.texts().containsAll(listOf("50% concluído", "Curso de batismo")))
        assertFalse("Escolher um ministério" in root.texts())
    }

    @Test
    fun trailsThatFailToLoadAreLoadedAgainOnRetry() {
        val port = URI(started.server.url()).port
        started.server.stop()
        val root = open()
        root.awaitText("Não foi possível carregar as trilhas.")

        restarted = StandInServer().start(port)
        // Tapping retry reloads from the new server.
        root.tap("Tentar novamente")
        root.awaitText("Trilha de liderança")
        // single() also fails if the retry sent more or fewer than one request.
        assertEquals("/api/v1/journey/trail/", restarted!!.store().received().single().path())
    }
}
