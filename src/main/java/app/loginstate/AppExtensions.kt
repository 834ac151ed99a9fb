/*
 * Shared top-level helpers, grouped by concern: translation lookups, pixel conversion, LiveData
 * and view utilities, text formatting, list ordering and game data. Many helpers exist both as a
 * Kotlin extension and as a plain function for Java callers. One form delegates to the other, and
 * @JvmName keeps their JVM signatures apart where they would clash. Apart from two private
 * constants for picture addresses and rank badges, nothing here holds state.
 */
package app.loginstate

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.animation.Animation
import androidx.activity.ComponentActivity
import androidx.annotation.DimenRes
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CrashReporter
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config.ServerSetting
import app.localization.TranslationStore
import app.navigation.ColorRes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.R
import fortuna.vegas.android.data.model.entity.MenuItem2
import fortuna.vegas.android.data.model.retrofit.response.JackpotAmount
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

// ---------------------------------------------------------------------------------------------
//  Translations: every form looks the key up in TranslationStore
// ---------------------------------------------------------------------------------------------

/** The translation of [key]; an empty string when the key is unknown. */
fun decodeText(key: String): String = TranslationStore.translate(key)

@JvmName("decodeTextOf")
fun String.decodeText(): String = TranslationStore.translate(this)

/**
 * No value is kept: each read of these properties calls TranslationStore again.
 */
val String.text: String
    get() = TranslationStore.translate(this)

val String.asLoginText: String
    get() = TranslationStore.translate(this)

fun String.t(): String = TranslationStore.translate(this)

fun translated(key: String): String = TranslationStore.translate(key)

/** Fills [number] into the template; a template without a placeholder comes back unchanged. */
fun String.formatWithNumber(number: Int?): String = String.format(this, number ?: 0)

/**
 * A null number is formatted as 0, so "%d games" with null gives "0 games".
 */
@JvmName("formatTemplateWithNumber")
fun formatWithNumber(template: String, number: Int?): String = template.formatWithNumber(number)

// ---------------------------------------------------------------------------------------------
//  Screen and units
// ---------------------------------------------------------------------------------------------

/** Width of the screen in pixels; needs no Context. */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/**
 * Computed on every read; Java sees the getter as screenWidth().
 */
val screenWidth: Int
    @JvmName("screenWidth") get() = getScreenWidth()

/** [dp] in pixels, rounded to the nearest whole pixel. */
fun dpToPxRounded(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxRoundedOf")
fun Int.dpToPxRounded(): Int = dpToPxRounded(this)

val Int.dpToPxRounded: Int
    get() = dpToPxRounded(this)

/** [dp] in pixels as the platform converts it, truncated to whole pixels. */
fun dpToPxExact(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * Uses the context's own metrics and truncates, where dpToPxRounded rounds: at density 2.625, 3 dp
 * is 7.875 px, which gives 7 here and 8 there.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * getDimensionPixelSize rounds the size and raises any non-zero size below one pixel to one pixel.
 */
fun getDimensionPx(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

@JvmName("getDimensionPxOf")
fun Context.getDimensionPx(@DimenRes id: Int): Int = getDimensionPx(this, id)

// ---------------------------------------------------------------------------------------------
//  LiveData, animations, activities
// ---------------------------------------------------------------------------------------------

/** Sets [value] at once on the main thread, otherwise posts it there. */
fun <T> MutableLiveData<T>.postToMainThread(value: T) {
    // postValue delivers only the latest of several posts made before the main thread runs, so
    // intermediate values sent from background threads can be skipped.
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

@JvmName("postValueToMainThread")
fun <T> postToMainThread(liveData: MutableLiveData<T>, value: T) = liveData.postToMainThread(value)

/** Replaces the animation's listener with one that runs [block] when the animation ends. */
fun Animation.setOnAnimationEndListener(block: () -> Unit) = setAnimationListener(object : Animation.AnimationListener {
    // Setting a listener replaces the previous one, so this helper and onAnimationStart cannot
    // both be active on one animation.
    override fun onAnimationStart(animation: Animation) = Unit
    override fun onAnimationEnd(animation: Animation) = block()
    override fun onAnimationRepeat(animation: Animation) = Unit
})

/** Replaces the animation's listener with one that runs [block] when the animation starts. */
fun Animation.onAnimationStart(block: () -> Unit) = setAnimationListener(object : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = block()
    override fun onAnimationEnd(animation: Animation) = Unit
    override fun onAnimationRepeat(animation: Animation) = Unit
})

/** False once the activity behind this context is finishing or destroyed; true for other contexts. */
val Context.isActivityAlive: Boolean
    get() {
        // Follows baseContext through the wrappers; an application or service context ends the
        // walk without meeting an Activity and counts as alive.
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return !current.isFinishing && !current.isDestroyed
            current = current.baseContext
        }
        return true
    }

@JvmName("isActivityAliveOf")
fun isActivityAlive(context: Context): Boolean = context.isActivityAlive

fun setLightStatusBar(activity: Activity, isLight: Boolean) {
    // Passing true asks for dark status bar icons, for use over a light background.
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isLight
}

/** Opens [url] in another app; a failure to start it is reported with [source] as the caller. */
fun Context.openUrl(url: String, source: String) {
    // Every exception is caught, including ActivityNotFoundException when no app handles the URL,
    // and the failure is recorded instead of thrown.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        CrashReporter.recordActivityStartFailure(source, Intent.ACTION_VIEW)
    }
}

@JvmName("openUrlIn")
fun openUrl(context: Context, url: String, source: String) = context.openUrl(url, source)

/**
 * Any result other than SUCCESS, such as a required update, counts as unavailable.
 */
fun isGooglePlayAvailable(context: Context): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

@JvmName("isGooglePlayAvailableIn")
fun Context.isGooglePlayAvailable(): Boolean = isGooglePlayAvailable(this)

/** The view model of type [T] from the activity behind [context], created through Koin. */
inline fun <reified T : ViewModel> viewModel(context: Context): T = (context as ComponentActivity).getViewModel()

/**
 * Both forms need the receiver itself to be a ComponentActivity: a Fragment or a wrapped context
 * fails the cast with ClassCastException.
 */
inline fun <reified T : ViewModel> LifecycleOwner.obtainViewModel(): T = (this as ComponentActivity).getViewModel()

/**
 * Reports the adapter position each time a scroll settles: the first visible item, or with
 * [resolveDirection] the last visible one when the scroll went towards the end.
 */
fun RecyclerView.addScrollListener(scrollPositionListener: (Int) -> Unit, resolveDirection: Boolean = false) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var towardsEnd = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The direction is updated only while the list moves, so the last real movement
            // decides; a positive dx or dy means towards the end.
            if (dx != 0 || dy != 0) towardsEnd = dx > 0 || dy > 0
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // GridLayoutManager extends LinearLayoutManager and passes this check; other layout
            // managers report nothing.
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = if (resolveDirection && towardsEnd) manager.findLastVisibleItemPosition()
            else manager.findFirstVisibleItemPosition()
            // An empty list yields NO_POSITION, and the listener is then not called.
            if (position != RecyclerView.NO_POSITION) scrollPositionListener(position)
        }
    })
}

// ---------------------------------------------------------------------------------------------
//  Text and formatting
// ---------------------------------------------------------------------------------------------

fun String.toLowerCaseDefault(): String = lowercase(Locale.getDefault())

/**
 * Follows the device locale, so in a Turkish locale "I" becomes the dotless "ı".
 */
@JvmName("toLowerCaseDefaultOf")
fun toLowerCaseDefault(value: String): String = value.toLowerCaseDefault()

/** Date and time of [millis] in the device's zone, e.g. "2024-05-01 14:03:59". */
fun formatTime(millis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))

/** Whole amount with grouping, e.g. 1234567.89 gives "1,234,568". */
fun Double.formatAmount(): String = String.format(Locale.getDefault(), "%,.0f", this)

/**
 * The decimal separator follows the device locale: 0.5f gives "0.50", or "0,50" in a German
 * locale.
 */
fun formatFloatTwoDecimals(value: Float): String = String.format(Locale.getDefault(), "%.2f", value)

/** No decimals for a whole value, otherwise two: 5f gives "5", 0.5f gives "0.50". */
fun formatFloatOptionalDecimals(value: Float): String =
    if (value % 1f == 0f) String.format(Locale.getDefault(), "%.0f", value)
    else formatFloatTwoDecimals(value)

/** Turns the two characters "\n" into a line break. */
fun String.unescapeNewlines(): String = replace("\\n", "\n")

@JvmName("unescapeNewlinesOf")
fun unescapeNewlines(value: String): String = value.unescapeNewlines()

fun String.replaceUnderscores(): String = replace('_', ' ')

/**
 * Puts no space after the comma; an empty list gives an empty string.
 */
fun List<String>.joinWithComma(): String = joinToString(",")

/** Encodes the URL for use as a query value unless it is already encoded. */
fun String.encodeIfNeeded(): String = if (Uri.decode(this) != this) this else Uri.encode(this)

/**
 * Removes one trailing slash only: "a//" gives "a/".
 */
fun String.stripPathSuffix(): String = removeSuffix("/")

/**
 * A null receiver gives false.
 */
fun String?.startsWithUrl(prefix: String): Boolean = this?.startsWith(prefix) == true

/** The file name at the end of the path. */
fun String.extractNameFromPath(): String = substringAfterLast('/')

/** The token of a "name=token" answer of the token service. */
fun extractTemporaryToken(url: String): String = url.substringAfter('=')

/**
 * The comparison is case-sensitive and needs a scheme: "htcmd:x" matches, but "HTCMD:x" and a
 * relative URI do not.
 */
fun Uri.isHtcmdScheme(): Boolean = scheme == "htcmd"

@JvmName("isHtcmdSchemeOf")
fun isHtcmdScheme(uri: Uri): Boolean = uri.isHtcmdScheme()

/** Letters and digits both present, as the password rule text asks. */
fun String.isStrongPassword(): Boolean = any { it.isLetter() } && any { it.isDigit() }

/** Roulette colour of the number: green for 0, red or black for the others. */
fun String.colorForNumber(): Int {
    // Text that is not a whole number, and numbers outside the listed set such as 37, fall back to
    // black.
    val number = toIntOrNull() ?: return android.R.color.black
    return when (number) {
        0 -> ColorRes.green
        // The red numbers of the wheel; every other value from 1 to 36 falls through to black.
        1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> ColorRes.red
        else -> android.R.color.black
    }
}

// ---------------------------------------------------------------------------------------------
//  Lists and games
// ---------------------------------------------------------------------------------------------

fun <T> orEmptyList(list: List<T>?): List<T> = list.orEmpty()

fun List<MenuItem2>.findByName(name: String): MenuItem2? = firstOrNull { it.name == name }

/** Games in the order of [ids]; games whose id is not listed go last. */
fun List<GameEntity>.sortByIds(ids: List<String>): List<GameEntity> {
    // associate keeps the last index of a repeated id, so ids ["a", "b", "a"] put "b" first.
    // sortedBy is stable, so unlisted games keep their relative order after the listed ones.
    val order = ids.withIndex().associate { it.value to it.index }
    return sortedBy { order[it.id] ?: Int.MAX_VALUE }
}

@JvmName("sortGamesByIds")
fun sortByIds(games: List<GameEntity>, ids: List<String>): List<GameEntity> = games.sortByIds(ids)

/** Games in the order of [codes]; games whose code is not listed go last. */
fun List<GameEntity>.sortByGameCodes(codes: List<String>): List<GameEntity> {
    val order = codes.withIndex().associate { it.value to it.index }
    // A game with a null gameCode counts as unlisted and goes last.
    return sortedBy { game -> game.gameCode?.let { order[it] } ?: Int.MAX_VALUE }
}

/** Values in the order of [order]; values not listed go last. */
fun List<String>.sortByValues(order: List<String>): List<String> {
    val positions = order.withIndex().associate { it.value to it.index }
    // The order [b, a] applied to the values [a, c, b] gives [b, a, c].
    return sortedBy { positions[it] ?: Int.MAX_VALUE }
}

/**
 * Sorted with [comparator]; a comparator that breaks the sort contract is reported with the
 * search text and the list is returned unsorted.
 */
fun <T> List<T>.sortSafely(searchValue: String, comparator: (T, T) -> Int): List<T> =
    try {
        // TimSort throws IllegalArgumentException when it detects an inconsistent comparator; the
        // original order is then returned.
        sortedWith(comparator)
    } catch (e: IllegalArgumentException) {
        CrashReporter.recordSearchFailure(e, searchValue)
        // The list itself is returned, not a copy.
        this
    }

/** Games of the category, collection or provider with this id, in its order. */
suspend fun fetchByType(id: String, repository: GamesRepository): List<GameEntity> {
    // Categories are checked before collections, so an id found in both resolves as a category;
    // any other id is taken as a provider.
    val gameIds = when {
        CategoryRepository.findCategory(id) != null -> CategoryRepository.getCategoryGameIds(id)
        CollectionRepository.findCollection(id) != null -> CollectionRepository.getGameIds(id)
        else -> GameRepository.gameIdsOf(id)
    }
    return repository.loadGames(gameIds)
}

/** The response of [call], or null when the request fails. */
suspend fun <T> awaitCall(call: Call<T>): Response<T>? =
    try {
        // awaitResponse does not throw on an HTTP error status, so a 4xx or 5xx reply still comes
        // back as a Response; only a failed exchange gives null.
        call.awaitResponse()
    } catch (e: Exception) {
        null
    }

/** The amount with its value advanced by one step per second elapsed since [timestamp] (ms). */
fun advanceValueByElapsed(amount: JackpotAmount?, timestamp: Long): JackpotAmount? {
    if (amount == null) return null
    // Counts whole seconds, floored and never negative: 2999 ms counts as 2, and a future
    // timestamp adds nothing.
    val elapsedSeconds = ((System.currentTimeMillis() - timestamp) / 1000).coerceAtLeast(0)
    // Changes the given object: with step 5 and 30 seconds elapsed the value rises by 150, and a
    // second call with the same timestamp adds the elapsed steps again.
    amount.value = amount.value + amount.step * elapsedSeconds
    return amount
}

/** Where the CMS serves a picture by its id (the catalogue's PamsRetrofit host). */
private const val CMS_PICTURE_URL = "https://api.operator.example/pams/api/v2/picture/"

/**
 * The CMS address of a picture id; a value that already is a URL stays as it is. Either goes through
 * the "vegas.server" setting, as Glide loads it without the app's OkHttp client.
 */
fun String.buildCmsUrl(): String =
    ServerSetting.url(if (startsWith("http://") || startsWith("https://")) this else CMS_PICTURE_URL + this)

fun String.pictureUrl(): String = buildCmsUrl()

/** The address of a picture; [sourceName] names the screen showing it and does not change the address. */
fun String.picture(sourceName: String? = null): String = buildCmsUrl()

/** The rank badges of a top-10 list, first place first. */
private val TOP10_ICONS = intArrayOf(
    R.drawable.top10_1, R.drawable.top10_2, R.drawable.top10_3, R.drawable.top10_4, R.drawable.top10_5,
    R.drawable.top10_6, R.drawable.top10_7, R.drawable.top10_8, R.drawable.top10_9, R.drawable.top10_10,
)

/** Gives each of the first ten games the badge of its place in the list. */
fun List<GameEntity>.assignTop10Icons(): List<GameEntity> = onEachIndexed { index, game ->
    if (index < TOP10_ICONS.size) game.top10Icon = TOP10_ICONS[index]
}
