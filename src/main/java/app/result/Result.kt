package app.result

import retrofit2.HttpException

sealed class Result<out T> {
	data class Success<out T>(val value: T) : Result<T>()
	data class GenericError(
		val code: Int? = null,
		val errorMessage: String? = null,
		val throwable: HttpException? = null
	) : Result<Nothing>()

	object Idle : Result<Nothing>()

	/**
	 * Runs block only for Idle or for an error with no HTTP error body; returns this either way.
	 */
	fun retry(block: () -> Unit): Result<T> = apply {
		if (this is GenericError) {
			if (throwable?.response()?.errorBody() == null) block()
		} else if (this is Idle) {
			block()
		}
	}

	/**
	 * Runs block for any GenericError, with or without an HTTP error body; returns this either way.
	 */
	fun onError(block: (GenericError) -> Unit): Result<T> = apply {
		if (this is GenericError) block(this)
	}
}
