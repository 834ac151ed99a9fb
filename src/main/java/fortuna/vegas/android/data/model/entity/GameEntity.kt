package fortuna.vegas.android.data.model.entity

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Only gameId is mapped from "gameType"; id keeps its property name.
 */
class GameEntity(var id: Int, @FieldKey("gameType") var gameId: String?) {

    constructor(gameid: String) : this(0, gameid)

}
