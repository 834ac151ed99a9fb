/*
 * Sends barcode and PIN deposit requests through DepositApi, tags each with the fixed API_CHANNEL,
 * and turns any thrown Exception into a logged null result.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.rest

import deposit.BarcodeDepositRequest
import deposit.DepositResponse
import deposit.PinDepositRequest
import app.prefs.Logger

class DepositService(
    private val api: DepositApi,
    private val logger: Logger
) {

    companion object{
        /**
         * Sent as the channel field in both request bodies.
         */
        const val API_CHANNEL = "AOS"
    }

    suspend fun depositBarcode(barcode: String): DepositResponse? = try{
        api.depositBarcode(barcodeDepositRequest = BarcodeDepositRequest(barcode = barcode, channel = API_CHANNEL))
    }catch (e: Exception){
        // On failure, callers see only null; the exception itself goes only to the logger.
        logger.logException(e)
        null
    }

    suspend fun depositPin(pin: String, controlNumber: String): DepositResponse? = try{
        api.depositPin(pinDepositRequest = PinDepositRequest(pin = pin, controlNumber = controlNumber, channel = API_CHANNEL))
    }catch (e: Exception){
        logger.logException(e)
        null
    }
}
