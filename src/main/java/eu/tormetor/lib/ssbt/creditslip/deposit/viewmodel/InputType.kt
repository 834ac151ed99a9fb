/*
 * Lists the three states the deposit screen can show.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

/**
 * The deposit screen shown: barcode scanner, PIN entry, or progress while a deposit runs.
 */
enum class InputType {
    BARCODE,
    PIN,
    PROGRESS
}
