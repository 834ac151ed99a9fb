/*
 * Shifts both deposit calls onto appDispatchers.io and hands them to DepositService, so callers
 * can use them from any coroutine context.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.repository

import deposit.DepositResponse
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositService
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext

class DepositRepository(
    private val appDispatchers: AppDispatchers,
    private val depositService: DepositService
) {
    /**
     * A null result comes straight from the service, which returns null whenever the request
     * throws.
     */
    suspend fun depositWithBarcode(barcode: String): DepositResponse? = withContext(appDispatchers.io) {
        depositService.depositBarcode(barcode)
    }

    suspend fun depositWithPin(pin: String, controlNumber: String): DepositResponse? = withContext(appDispatchers.io) {
        depositService.depositPin(pin, controlNumber)
    }
}
