package services

/** A service resolved from a component's Koin scope; no caller uses a member of it. */
interface TpService
