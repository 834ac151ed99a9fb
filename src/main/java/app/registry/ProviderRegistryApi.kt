package app.registry

/**
 * What GameModule binds ProviderRegistry to; no caller uses a member of it yet.
 */
interface ProviderRegistryApi
