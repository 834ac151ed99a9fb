/*
 * Builds the Koin module for the account feature. A qualified Gson feeds a qualified Retrofit,
 * which produces TransactionApi, so resolution runs from Gson to Retrofit to API. Repositories,
 * mappers and settings are registered alongside it. Every definition except the screen view model
 * is a single, so one instance is shared per container.
 */
package app.di

import accountaction.AccountSettings
import accountaction.AccountViewModel
import api.TransactionApi
import app.account.sections.AccountSectionMapper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import feg.android.lib.myaccount.data.model.retrofit.TransactionHistory
import feg.android.lib.myaccount.presentation.accountscreen.AccountScreenViewModel
import feg.android.lib.myaccount.presentation.accountscreen.MyAccountScreenState
import app.network.ServiceFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import repository.TransactionRepository
import repository.TransactionHistoryRepository
import retrofit2.Retrofit
import transaction.TransactionType
import serialization.TransactionTypeAdapter
import serialization.TransactionHistoryDeserializer
import settings.SettingsStore
import transaction.PlayerRepository

val accountModule: Module = module {
    // The qualifier keeps this Gson and its custom adapters apart from any unqualified Gson, and
    // the Retrofit below looks it up by that same name.
    single<Gson>(named(MY_ACCOUNT_GSON_QUALIFIER)) {
        GsonBuilder()
            .registerTypeAdapter(TransactionType::class.java, TransactionTypeAdapter())
            .registerTypeAdapter(TransactionHistory::class.java, TransactionHistoryDeserializer())
            .create()
    }

    // The URL type (AccountSettings.productName) names the casino's account, whose calls go to
    // the player gateway that PlayerApi uses.
    single<Retrofit>(named(MY_ACCOUNT_RETROFIT_QUALIFIER)) {
        // The base URL is copied from the Retrofit registered as "NewGatewayChatRetrofit", so that
        // definition must resolve or building this one fails.
        ServiceFactory.createService(
            baseUrl = get<Retrofit>(named("NewGatewayChatRetrofit")).baseUrl().toString(),
            client = get(),
            gson = get(named(MY_ACCOUNT_GSON_QUALIFIER))
        )
    }

    single { AccountViewModel(accountScreenStateMapper = get(), loadAvatarIconUseCase = get()) }

    // This is built on first request from the qualified Retrofit, so responses are parsed with the
    // account adapters.
    single<TransactionApi> {
        get<Retrofit>(named(MY_ACCOUNT_RETROFIT_QUALIFIER)).create(TransactionApi::class.java)
    }

    single { PlayerRepository(playerApi = get()) }
    // The bind makes this one TransactionHistoryRepository instance also resolve for requests of
    // TransactionRepository.
    single { TransactionHistoryRepository(myAccountService = get()) } bind TransactionRepository::class

    single { AccountViewModel(accountScreenStateMapper = get(), loadAvatarIconUseCase = get()) }

    single { AccountSectionMapper() }

    single { SettingsStore() }

    // O estado inicial chega como parâmetro na criação do ViewModel.
    viewModel { (initialState: MyAccountScreenState) ->
        AccountScreenViewModel(
            myAccountRepository = get(),
            myAccountManager = get(),
            accountScreenState = initialState,
            accountScreenStateMapper = get(),
            loadAvatarIconUseCase = get(),
            avatarLibActionPublisher = get()
        )
    }
}

/**
 * All lookups use these constants, so renaming a qualifier here keeps definitions and requests in
 * step.
 */
private const val MY_ACCOUNT_GSON_QUALIFIER = "MyAccountGson"
private const val MY_ACCOUNT_RETROFIT_QUALIFIER = "MyAccountRetrofit"
