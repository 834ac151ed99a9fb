package app.dependency

/** A dependency the main activity resolves from its Koin scope; no caller uses a member of it. */
interface ActivityDependency
