/*
 * Closed set of deposit screen states, starting at Idle; Error may carry no type.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

import deposit.DepositError

sealed class DepositState {
    object Idle : DepositState() // default state
    object Loading : DepositState()
    data class Error(val messageType: DepositError?) : DepositState()
    object Success : DepositState()
}
