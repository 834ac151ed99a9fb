package app.registry

/**
 * The ProviderRegistryApi singleton that GameModule registers; it has no members of its own.
 */
class ProviderRegistry : ProviderRegistryApi
