/*
 * Turns the notification feed, the pending-deletion lock and the hub's open flag into one screen
 * state for the UI, and routes user actions back to the use cases. A single combine pipeline
 * builds each state and then reacts to it: a missing feed triggers a first-page load, and a locked
 * id that is still in the list triggers its deletion. The notifications seen on screen are
 * gathered into displayedIds as the user scrolls. They are reported as displayed only when
 * notificationRangeDisplayed runs, either from the UI or from dispose.
 */
package app.notifications.hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.model.NotificationData
import app.model.enums.ItemState
import notificationtexts.NotificationTexts
import app.usecase.ClearDataUseCase
import app.usecase.DeleteByIdUseCase
import app.usecase.ObserveCountUseCase
import app.usecase.ObserveLatestUseCase
import app.usecase.ResetUseCase
import app.usecase.SaveIdsUseCase
import app.usecase.SaveTimeUseCase
import notifications3.DeletionMessage
import notifications3.NotificationHeaderState
import notifications3.NotificationState
import notifications4.NotificationsStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NotificationsHubViewModel(
    observeNotificationsUseCase: ObserveCountUseCase,
    observeClientUseCase: ObserveLatestUseCase,
    private val loadNotificationsFirstPageUseCase: ClearDataUseCase,
    private val loadNotificationsNextPageUseCase: ResetUseCase,
    private val notificationsDisplayedUseCase: SaveIdsUseCase,
    private val notificationsReadUseCase: DeleteByIdUseCase,
    private val deleteNotificationUseCase: SaveTimeUseCase,
    private val notificationsHubScreenStateMapper: NotificationsStateFactory,
    private val notificationsHubNavigationController: AppConfig
) : ViewModel() {

    /**
     * Header shared by the initial, first-page-loading and closing states; its close callback
     * leaves the hub through the navigation controller.
     */
    private val errorState: NotificationHeaderState = NotificationHeaderState(
        text = NotificationTexts.headerTitle,
        onSettingsClicked = {},
        onCloseClicked = { notificationsHubNavigationController.close() }
    )

    /**
     * Ids seen on screen since the last report; notificationRangeDisplayed reads and then clears
     * them.
     */
    private val displayedIds = mutableListOf<Long>()
    private var firstVisibleIndex = -1
    private var lastVisibleIndex = -1
    private var canLoadNextPage = true

    /**
     * Holds the result message of the last deletion until dismissDialog sets it back to null.
     */
    private val dialogState = MutableStateFlow<DeletionMessage?>(null)
    /**
     * The last list that was mapped, kept so the scroll and display callbacks can turn indices
     * into ids; null while the first page is loading.
     */
    private var notifications: List<NotificationData>? = null

    val dialogFlow: StateFlow<DeletionMessage?> = dialogState
    private val screenState = MutableStateFlow<NotificationState>(NotificationState.InitialState(errorState))
    val screenFlow: StateFlow<NotificationState> = screenState
    /**
     * Non-null only while the screen is in the Loaded state; dispose uses it to reach the current
     * notificationRangeDisplayed callback.
     */
    val currentErrorState: NotificationState.Loaded?
        get() {
            return screenFlow.value as? NotificationState.Loaded
        }

    /**
     * The id whose deletion is pending; null means no deletion holds the lock, and each change
     * makes combine rebuild the state.
     */
    private val lockedId = MutableStateFlow<Long?>(null)

    /**
     * Emits whenever the feed, the lock or the open flag changes, so a single lock change is
     * enough to remap the list.
     */
    private val uiStateFlow = combine(
        observeNotificationsUseCase(),
        lockedId,
        observeClientUseCase()
    ) { result, currentLocked, isOpen ->
        if (isOpen) {
            result?.let {
                println("NOTIFICATIONS_HUB: VIEW_MODEL Mapping ${it.notifications.size} notifications")
                notifications = it.notifications
                notificationsHubScreenStateMapper.createState(
                    notifications = it.notifications,
                    // a locked id is only passed on while the notification is still in the list
                    pendingDeletionId = currentLocked.takeIf { id -> id in it.notifications.map { n -> n.id } },
                    onSettingsClicked = {},
                    onCloseClicked = { notificationsHubNavigationController.close() },
                    nextPage = it.hasNext.takeIf { hasNext -> hasNext }?.let { { loadNextPage() } },
                    notificationRangeDisplayed = { notificationRangeDisplayed() },
                    onNotificationClicked = { id, url, status -> onNotificationClicked(id, url, status) },
                    onDeleteNotificationRequested = { id -> onDeleteNotificationRequested(id) },
                    trackVisibleNotifications = { first, last ->
                        trackVisibleNotifications(first, last)
                    }
                )
            } ?: run {
                println("NOTIFICATIONS_HUB: VIEW_MODEL LoadingFirstPage")
                notifications = null
                NotificationState.LoadingFirstPageState(errorState)
            }
        } else {
            println("NOTIFICATIONS_HUB: VIEW_MODEL Closing")
            // Once the hub reports itself not open, each emission asks navigation to close and
            // resets the screen to its initial state.
            notificationsHubNavigationController.close()
            NotificationState.InitialState(errorState)
        }
    }.flowOn(Dispatchers.Default).onEach {
        when (it) {
            is NotificationState.LoadingFirstPageState -> {
                loadFirstPage()
            }

            is NotificationState.Loaded -> {
                it.pendingDeletionId?.let { id -> deleteNotification(id) }
            }

            else -> {}
        }
    }

    private var notificationDeleteJob: Job? = null
    private var loadingPageJob: Job? = null
    private var loadingNextPageJob: Job? = null
    private var visibleNotificationsJob: Job? = null

    private var collectingUiState: Job? = null

    init {
        // Pushes every built state into screenState until dispose cancels this collection.
        collectingUiState = viewModelScope.launch(Dispatchers.Default) {
            uiStateFlow.collect {
                screenState.emit(it)
            }
        }
    }

    fun dismissDialog() {
        dialogState.value = null
    }

    // Only one deletion runs at a time; the lock is released once the result is shown
    private fun deleteNotification(id: Long) {
        notificationDeleteJob ?: run {
            notificationDeleteJob = viewModelScope.launch {
                val success = deleteNotificationUseCase(id)
                dialogState.emit(
                    DeletionMessage.NotificationDeletion(
                        message = success.let {
                            if (it) NotificationTexts.successMessage else NotificationTexts.errorMessage
                        },
                        isError = !success
                    )
                )
                // Releasing the lock emits a new combined state, after which a new delete request
                // can be accepted.
                lockedId.value = null
                notificationDeleteJob = null
            }
        }
    }

    fun dispose() {
        collectingUiState?.cancel()
        collectingUiState = null
        // Reports the range collected so far before the screen goes away.
        currentErrorState?.notificationRangeDisplayed?.invoke()
    }

    private fun loadFirstPage() {
        viewModelScope.launch {
            loadNotificationsFirstPageUseCase()
        }
    }

    private fun loadNextPage() {
        // The flag blocks repeated scroll-end triggers until the running request returns.
        if (canLoadNextPage) {
            canLoadNextPage = false
            loadingNextPageJob?.cancel()
            loadingNextPageJob = viewModelScope.launch {
                println("NOTIFICATIONS_HUB: loadNotificationsNextPageUseCase")
                loadNotificationsNextPageUseCase()
                canLoadNextPage = true
            }
        }
    }

    // Marks the new notifications between the first and last displayed one as displayed
    private fun notificationRangeDisplayed() {
        println("NOTIFICATIONS_HUB: notificationRangeDisplayed: notifications size: ${notifications?.size}")
        // The range runs from the first to the last listed item whose id was seen. For ids
        // [10,11,12,13] with 11 and 12 seen, it covers indices 1 to 2, and only the NEW items
        // among them are sent. If no id matches, maxIndex is null and nothing is sent.
        val minIndex =
            notifications?.indexOfFirst { displayedIds.contains(it.id) }?.takeIf { it >= 0 } ?: 0
        val maxIndex = notifications?.indexOfLast { displayedIds.contains(it.id) }?.takeIf { it >= 0 }
        maxIndex?.let {
            val idsToMark = notifications
                ?.subList(minIndex, it + 1)
                ?.filter { item -> item.state == ItemState.NEW }
                ?.map { item -> item.id }
                ?.toSet()
                ?.takeIf { it.isNotEmpty() }
            // An empty set is turned into null by takeIf, so no call is made when nothing in the
            // range is still NEW.
            if (idsToMark != null) {
                viewModelScope.launch {
                    println("NOTIFICATIONS_HUB: notificationsDisplayedUseCase: $idsToMark")
                    notificationsDisplayedUseCase(idsToMark)
                }
            }
        }
        // The collection restarts from nothing after every report, whether or not ids were sent.
        displayedIds.clear()
        firstVisibleIndex = -1
        lastVisibleIndex = -1
    }

    /**
     * Returns true only when it takes the free lock; setting lockedId makes combine rebuild the
     * state, and the deletion then starts from onEach.
     */
    private fun onDeleteNotificationRequested(id: Long): Boolean {
        return if (lockedId.value == null) {
            lockedId.value = id
            true
        } else {
            false
        }
    }

    private fun onNotificationClicked(
        id: Long,
        url: String?,
        status: ItemState
    ) {
        // Nothing happens without a url. A NEW item is marked displayed and read, any other
        // non-READ item is only marked read, and a READ item only navigates.
        url?.let {
            notificationsHubNavigationController.navigateTo(it)
            if (status == ItemState.NEW) {
                viewModelScope.launch {
                    notificationsDisplayedUseCase(setOf(id))
                }
            }
            if (status != ItemState.READ) {
                viewModelScope.launch {
                    notificationsReadUseCase(id)
                }
            }
        }
    }

    private fun trackVisibleNotifications(first: Int, last: Int) {
        // Only the latest visible range is processed; an earlier job still pending is cancelled.
        visibleNotificationsJob?.cancel()
        visibleNotificationsJob = viewModelScope.launch {
            if (updateVisibleRange(first, last)) {
                // Each index is looked up in the current list and indices outside it are skipped;
                // an id already collected is not added twice.
                for (i in first..last) {
                    notifications?.getOrNull(i)?.id
                        ?.takeIf { !displayedIds.contains(it) }
                        ?.let {
                            displayedIds.add(it)
                            println("NOTIFICATIONS_HUB: trackVisibleNotifications: notification $it displayed")
                        }
                }
            }
        }
    }

    // Stores the new visible range and tells whether it changed
    private fun updateVisibleRange(first: Int, last: Int) =
        (first != firstVisibleIndex && first != -1 || last != lastVisibleIndex && first != -1).also {
            if (it) {
                firstVisibleIndex = first
                lastVisibleIndex = last
            }
        }
}
