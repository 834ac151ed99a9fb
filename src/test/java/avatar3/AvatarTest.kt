package avatar3

import android.os.Bundle
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.events.RefreshBus
import app.navigation.ViewIds
import com.google.gson.JsonObject
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.semanticsNodes
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tap
import fortuna.vegas.android.R
import fortuna.vegas.android.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The avatar editor from the account's header (stub player jan.novak, who has no avatar yet). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AvatarTest {

    @Test
    fun theHeadersAvatarOpensTheEditorWhoseHeadAndJerseyTheStubKeepsAndTheHeaderShows() = AppRun().use { run ->
        val main = run.editor(newAccount = false)
        // The heads' pictures come from the stub's avatar CDN path.
        assertTrue(run.runUntil { "GET /cdn.operator.example/avatars/big/head_male_2.png" in run.requests() })
        main.tiles()[1].tap()
        AppRun.click(main, "Další")
        // The football jerseys: a jersey and its cut, which the avatar wears.
        assertTrue(run.runUntil { "Vyberte dres" in AppRun.texts(main) && main.tiles().size == 3 })
        main.tiles()[1].tap()
        AppRun.click(main, "Další")
        val saved = run.save(main)
        assertEquals(
            listOf("Kapitán", "AVATAR_MALE", "head_male_1", "Domácí dres", "AVATAR_FOOTBALL", "jersey_football_1_cut"),
            listOf("headKey", "headCategory", "headImage", "jerseyKey", "jerseyCategory", "jerseyImage").map { saved[it].asString })
        AppRun.click(main, "Zavřít")
        // The header asks for the saved avatar again and draws its head and jersey.
        assertTrue(run.runUntil {
            AppRun.dialogs(main).none { it is AvatarFragment } &&
                run.requests().containsAll(listOf("GET /cdn.operator.example/avatars/medium/head_male_1.png", "GET /cdn.operator.example/avatars/medium/jersey_football_1_cut.png"))
        })
    }

    @Test
    fun aHeadOfTheOtherTabWearsNoJerseySoTheEditorGoesFromTheHeadToTheBackground() =
        AppRun { json("api.operator.example/pams/api/v2/app/configuration.json") { addProperty("useNewAccount", true) } }.use { run ->
        val main = run.editor(newAccount = true)
        AppRun.click(main, "OSTATNÍ")
        assertTrue(run.runUntil { main.tiles().size == 2 })
        main.tiles()[1].tap()
        AppRun.click(main, "Další")
        val saved = run.save(main)
        assertEquals(listOf("Lev", "AVATAR_OTHER", "", "EMPTY"), listOf("headKey", "headCategory", "jerseyKey", "jerseyCategory").map { saved[it].asString })
        // A refresh while the app is in the background closes the editor.
        run.controller(main).pause().stop().saveInstanceState(Bundle())
        runBlocking { GlobalContext.get().get<RefreshBus>().requestRefresh() }
        assertTrue(run.runUntil { AppRun.dialogs(main).none { it is AvatarFragment } })
    }

    /** Logs in, opens the account (old or new) and taps its header's avatar: the editor's first step, the head, with the men's heads. */
    private fun AppRun.editor(newAccount: Boolean): MainActivity {
        val main = logIn("jan.novak", "Heslo2024")
        assertTrue(runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        AppRun.click(main, "Account")
        if (newAccount) {
            // No avatar yet: the profile icon, in the avatar's circle.
            val icon = { main.window.decorView.semanticsNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Profile icon") } }
            assertTrue(runUntil { icon() != null })
            icon()!!.parent!!.tap()
        } else {
            val avatar = { main.findViewById<View>(R.id.avatarView) }
            assertTrue(runUntil { avatar()?.isShown == true })
            avatar().performClick()
        }
        assertTrue(runUntil { "Vyberte hlavu" in AppRun.texts(main) && main.tiles().size == 3 })
        // The saved avatar, asked for as the editor opens, sets the editor's tab and choice when it comes (a
        // choice made before is replaced, as the editor's comment says); a player chooses once it has come.
        runUntil(1_500) { false }
        return main
    }

    /** Saves from the background step, with the background it shows; the avatar that the stub keeps. */
    private fun AppRun.save(main: MainActivity): JsonObject {
        assertTrue(runUntil { "Vyberte pozadí" in AppRun.texts(main) })
        AppRun.click(main, "Uložit")
        assertTrue(runUntil { "Avatar byl uložen." in AppRun.texts(main) })
        return player("jan.novak")["avatar"].asJsonObject
    }

    /** The editor's picture tiles (a clickable holding an image without a description), in their order. */
    private fun MainActivity.tiles(): List<SemanticsNode> =
        AppRun.dialogs(this).filterIsInstance<AvatarFragment>().flatMap { it.dialog!!.window!!.decorView.semanticsNodes() }
            .filter { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") } }
}
