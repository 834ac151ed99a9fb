/*
 * Drives a logged-in run from the balance through the fifth tab to the contact page, then checks
 * three things: the mail chooser's intent, the prefilled form's refusal of an empty message, and
 * that exactly one filled message reaches the stub's mail store and its send endpoint. Every step
 * polls with runUntil because screens and requests settle asynchronously. The field helper picks
 * inputs by hint among shown views only.
 */
package fortuna.vegas.android.presentation.contact

import android.content.Intent
import android.widget.EditText
import com.google.gson.JsonParser
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.main.MainActivity
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Help and contact, from the Menu tab's help widget. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ContactTest {

    @Test
    fun theHelpWidgetLeadsToTheContactPageWhoseFormIsSentOnlyFilledIn() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // The balance text is the sign that the login's data has loaded; navigating earlier could
        // race the home screen.
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) })
        AppRun.openTab(main, 5)
        assertTrue(run.runUntil { "Kontakt" in AppRun.texts(main) })
        AppRun.click(main, "Kontakt")
        assertTrue(run.runUntil { "podpora@operator.example" in AppRun.texts(main) })
        // "Email us" offers the mail apps, to the configured address.
        while (run.startedActivity() != null) shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The drain loop above pops every activity started so far, so the next startedActivity can
        // only be what this click starts.
        AppRun.click(main, "Email us")
        // The click starts a chooser, and the mail intent itself rides in its EXTRA_INTENT. The
        // class-typed getParcelableExtra is the API 33 form.
        val mail = run.startedActivity()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Action and data are compared as one pair, so a failure prints both.
        assertEquals(Intent.ACTION_SENDTO to "mailto:podpora@operator.example", mail.action to mail.dataString)
        // The form comes filled with the player's details; without a message it marks the field and sends nothing.
        AppRun.click(main, "Contact form")
        // The email arrives from the player's profile after the form opens, so the check waits for
        // the text instead of reading it at once.
        assertTrue(run.runUntil { main.field("Email")?.text.toString() == "jan.novak@mail.example" })
        AppRun.click(main, "Send")
        // The first Send has the message empty, so the only effect checked is the error set on
        // that field.
        assertTrue(run.runUntil { main.field("Message")?.error?.toString() == "Please fill in all fields." })
        main.field("Message")!!.setText("Kdy bude nový jackpot?")
        AppRun.click(main, "Send")
        assertTrue(run.runUntil { "Thank you, your message has been sent." in AppRun.texts(main) })
        AppRun.click(main, "OK")
        assertTrue(run.runUntil { main.shows(ViewIds.CONTACT_US) })
        // single() fails on zero or several stored mails, so this also proves the rejected first
        // Send wrote nothing.
        val sent = JsonParser.parseString(Files.readString(run.data.resolve("players/mails.json"))).asJsonArray.single().asJsonObject
        assertEquals(listOf("Jan", "jan.novak@mail.example", "Kdy bude nový jackpot?"), listOf("firstName", "email", "message").map { sent[it].asString })
        // Exactly one request to the send endpoint, matching the single stored mail.
        assertEquals(1, run.requests().count { it.endsWith("/mail/send") })
    }

    /**
     * isShown skips inputs that exist but are hidden. The result is null when nothing matches,
     * which is why callers use ?. while polling.
     */
    private fun MainActivity.field(hint: String) = window.decorView.tree().filterIsInstance<EditText>().firstOrNull { it.isShown && it.hint == hint }
}
