/*
 * Declares two POST calls that send a deposit request body and return a DepositResponse; Retrofit
 * runs them as suspend calls.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.rest

import deposit.BarcodeDepositRequest
import deposit.DepositResponse
import deposit.PinDepositRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Credit-slip deposits on the main "Retrofit" gateway: a ticket is redeemed either by its scanned
 * barcode or by its PIN and control number.
 */
interface DepositApi {
    /**
     * Paths resolve against the gateway's base URL; Retrofit throws HttpException for a non-2xx
     * response.
     */
    @POST("ssbt/creditslip/deposit/barcode")
    suspend fun depositBarcode(@Body barcodeDepositRequest: BarcodeDepositRequest): DepositResponse

    @POST("ssbt/creditslip/deposit/pin")
    suspend fun depositPin(@Body pinDepositRequest: PinDepositRequest): DepositResponse
}
