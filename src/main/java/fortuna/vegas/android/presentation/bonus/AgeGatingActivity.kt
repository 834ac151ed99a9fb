package fortuna.vegas.android.presentation.bonus

import android.content.Intent
import android.os.Bundle
import pelnefen.PelneFenFragment
import listener.AgeGatingDoneListener
import app.theme2.TranslationsListModel
import app.theme2.UiThemeModel
import app.analytics.CrashReporter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.localization.TranslationStore
import fortuna.vegas.android.presentation.main.MainActivity
import app.navigation.ColorRes
import res.LayoutIds
import app.navigation.ViewIds

class AgeGatingActivity : AppCompatActivity(), AgeGatingDoneListener {

    private fun createAgeGatingFragment(): Fragment {
        return PelneFenFragment(
            this,
            UiThemeModel(
                ColorRes.BgColor,
                ColorRes.ButtonBgColor,
                ColorRes.ButtonBgColor,
                ColorRes.TextColor,
                ColorRes.InputFieldTextColor,
                ColorRes.InputFieldHintColor,
                ColorRes.InputFieldStrokeColor,
            ),
            TranslationsListModel(
                ageGatingTitle = TranslationStore.instance.translate("agegating.title"),
                ageGatingButton = TranslationStore.instance.translate("agegating.button"),
                ageGatingLimitError = TranslationStore.instance.translate("agegating.limiterror"),
                ageGatingInputError = TranslationStore.instance.translate("agegating.inputerror"),
                dayText = TranslationStore.instance.translate("agegating.day"),
                monthText = TranslationStore.instance.translate("agegating.month"),
                yearText = TranslationStore.instance.translate("agegating.year"),
            ),
        )
    }

    private fun createMainIntent(): Intent {
        return Intent(this, MainActivity::class.java).apply {
            // A deep link is only passed on when this activity was opened with data; CLEAR_TOP
            // then drops any MainActivity stack above an existing instance.
            if (intent.data != null) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                data = intent.data
            }
        }
    }

    private fun showAgeGatingFragment() {
        // Pending transactions are run first so the new fragment goes on top of a settled back
        // stack.
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(ViewIds.mainFragmentContainer, createAgeGatingFragment())
        transaction.commit()
    }

    override fun onAgeGatingDone() {
        // A failed launch is reported, not rethrown, so the user stays on the age gate instead of
        // crashing. A passed gate is closed, so back from the main screen doesn't return to it.
        try {
            startActivity(createMainIntent())
            finish()
        } catch (ex: Exception) {
            CrashReporter.recordActivityStartFailure("Age Gating Activity closeAgeGatingFragment", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The age gate takes this activity and its models in its constructor, so the one that a
        // recreated activity restores is built here as well.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == PelneFenFragment::class.java.name) createAgeGatingFragment()
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        // The layout must be set first because the transaction targets mainFragmentContainer
        // inside it.
        setContentView(LayoutIds.activityAgeGating)

        // A recreated activity already holds the restored age gate.
        if (savedInstanceState == null) showAgeGatingFragment()
    }
}
