package auth

import controller.SessionController

/**
 * Registered once in the services module (singleOf) as the [SessionController]; no caller uses a
 * member of it yet.
 */
class SessionHandler : SessionController
