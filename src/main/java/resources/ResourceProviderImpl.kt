package resources

import el.ResourceProvider

/**
 * The ResourceProvider singleton that LoggingModule registers; it has no members of its own.
 */
class ResourceProviderImpl : ResourceProvider
