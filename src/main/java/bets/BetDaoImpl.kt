package bets

/**
 * The BetDao singleton that LoggingModule registers; it has no members of its own.
 */
class BetDaoImpl : BetDao
