package eu.tormetor.lib.ssbt.creditslip.deposit.di

import eu.tormetor.lib.ssbt.creditslip.deposit.repository.DepositRepository
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositApi
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositService
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import dispatchers.AppDispatchers
import dispatchers.AppDispatchersImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Requires the Retrofit named "Retrofit" and a Logger to be registered in another module; this
 * module does not provide them.
 */
val ssbtCreditslipDepositModule = module {
    single<AppDispatchers> { AppDispatchersImpl() }
    single { DepositService(get<Retrofit>(named("Retrofit")).create(DepositApi::class.java), get()) }
    single { DepositRepository(get(), get()) }

    // A factory, so every injection gets a new view model, while the service and repository are
    // shared singletons.
    factory { DepositViewModel(get(), get()) }
}
