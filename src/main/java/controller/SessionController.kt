package controller

/**
 * What the services module serves its SessionHandler as; no caller uses a member of it yet.
 */
interface SessionController
