package app.result

/** What safeGatewayCall returns: a Result of the gateway response. */
typealias ApiResult<T> = Result<T>
