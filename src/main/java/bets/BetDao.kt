package bets

/**
 * What LoggingModule binds BetDaoImpl to; no caller uses a member of it yet.
 */
interface BetDao
