package app.network3

import app.network.NetworkResult

/** What runApiCall returns: the app's NetworkResult. */
typealias Resource<T> = NetworkResult<T>
