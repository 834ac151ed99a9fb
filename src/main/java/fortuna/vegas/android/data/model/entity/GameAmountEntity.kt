/*
 * Pairs a game code with an amount string, and the two-argument constructor sets id to 0.
 */
package fortuna.vegas.android.data.model.entity

class GameAmountEntity(var id: Int, var gameCode: String?, var amount: String?) {
    constructor(gameCode: String, amount: String) : this(0, gameCode, amount)
}
