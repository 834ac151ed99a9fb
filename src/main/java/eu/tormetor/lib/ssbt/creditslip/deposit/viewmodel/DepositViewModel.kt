/*
 * Drives a deposit screen by running barcode or PIN deposits through the repository in its own
 * coroutine scope. It exposes two state flows: one for the deposit outcome and one for which input
 * screen shows. Each deposit first sets the input view to PROGRESS and the state to Loading, then
 * ends in Success or Error.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

import dispatchers.AppDispatchers
import eu.tormetor.lib.ssbt.creditslip.deposit.repository.DepositRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DepositViewModel(
    appDispatchers: AppDispatchers,
    private val repository: DepositRepository
) : AppViewModel(
    appDispatchers
) {

    private val depositStateFlow = MutableStateFlow<DepositState>(DepositState.Idle)

    private val inputTypeStateFlow =
        MutableStateFlow(InputType.BARCODE) // default is barcode

    /**
     * Remembers the last barcode or PIN screen so switchToLastInputScreen can leave PROGRESS and
     * return there.
     */
    private var lastInputScreenType = InputType.BARCODE

    val deposit: Flow<DepositState>
        get() = depositStateFlow

    val inputType: Flow<InputType>
        get() = inputTypeStateFlow

    fun depositWithBarcode(barcode: String) = launch {
        inputTypeStateFlow.value = InputType.PROGRESS
        depositStateFlow.value = DepositState.Loading
        val result = repository.depositWithBarcode(barcode)
        // A null result and an unsuccessful one both end in Error, with a null message when the
        // result itself is null.
        if (result?.success == true) {
            depositStateFlow.value = DepositState.Success
        } else {
            depositStateFlow.value = DepositState.Error(result?.message)
        }
    }

    fun depositWithPin(pin: String, controlNumber: String) = launch {
        inputTypeStateFlow.value = InputType.PROGRESS
        depositStateFlow.value = DepositState.Loading
        val result = repository.depositWithPin(pin, controlNumber)
        if (result?.success == true) {
            depositStateFlow.value = DepositState.Success
        } else {
            depositStateFlow.value = DepositState.Error(result?.message)
        }
    }

    fun switchToLastInputScreen() {
        inputTypeStateFlow.value = lastInputScreenType
    }

    fun switchToBarcodeScreen() {
        lastInputScreenType = InputType.BARCODE
        inputTypeStateFlow.value = lastInputScreenType
    }

    fun switchToPinScreen() {
        lastInputScreenType = InputType.PIN
        inputTypeStateFlow.value = lastInputScreenType
    }
}
