package app.di

import accountaction.AccountSettings
import accountaction.AccountViewModel
import api.AccountServiceApi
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
import repository.AccountRepository
import repository.TransactionHistoryRepository
import retrofit2.Retrofit
import serialization.AccountModel
import serialization.AccountTypeAdapter
import serialization.TransactionTypeAdapter
import transaction.PlayerRepository

val accountModule: Module = module {
    // Qualified so this adapter-configured Gson stays separate from any unqualified Gson and is
    // only injected where the name is asked for.
    single<Gson>(named(MY_ACCOUNT_GSON_QUALIFIER)) {
        GsonBuilder()
            .registerTypeAdapter(AccountModel::class.java, AccountTypeAdapter())
            .registerTypeAdapter(TransactionHistory::class.java, TransactionTypeAdapter())
            .create()
    }

    // A URL é lida ao montar o módulo, não ao criar o Retrofit.
    val baseUrl = AccountSettings.urlsType
    single<Retrofit>(named(MY_ACCOUNT_RETROFIT_QUALIFIER)) {
        ServiceFactory.createService(
            type = baseUrl,
            httpClient = get(),
            gson = get(named(MY_ACCOUNT_GSON_QUALIFIER))
        )
    }

    single { AccountViewModel(sectionMapper = get(), avatarResolver = get()) }

    // Built from the qualified Retrofit, so it uses the account Gson adapters and the base URL
    // captured above.
    single<AccountServiceApi> {
        get<Retrofit>(named(MY_ACCOUNT_RETROFIT_QUALIFIER)).create(AccountServiceApi::class.java)
    }

    single { PlayerRepository(accountServiceApi = get()) }
    // The bind makes this one AccountRepository instance also resolve for requests of
    // TransactionHistoryRepository.
    single { AccountRepository(playerRepository = get()) } bind TransactionHistoryRepository::class

    single { AccountViewModel(sectionMapper = get(), avatarResolver = get()) }

    single { AccountSectionMapper() }

    // O estado inicial chega como parâmetro na criação do ViewModel.
    viewModel { (initialState: MyAccountScreenState) ->
        AccountScreenViewModel(
            accountRepository = get(),
            accountViewModel = get(),
            initialState = initialState,
            sectionMapper = get(),
            avatarResolver = get(),
            refreshBus = get()
        )
    }
}

/**
 * These names must match exactly between each definition and its get calls, or resolution fails at
 * runtime.
 */
private const val MY_ACCOUNT_GSON_QUALIFIER = "MyAccountGson"
private const val MY_ACCOUNT_RETROFIT_QUALIFIER = "MyAccountRetrofit"
