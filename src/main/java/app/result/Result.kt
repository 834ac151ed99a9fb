package app.result

import retrofit2.HttpException

sealed class Result {
	data class Success(val value: Any?) : Result()
	data class GenericError(
		val code: Int? = null,
		val errorMessage: String? = null,
		val throwable: HttpException? = null
	) : Result()

	object Idle : Result()

	/**
	 * Runs block only for Idle or for an error with no HTTP error body; returns this either way.
	 */
	fun retry(block: () -> Unit): Result = apply {
		if (this is GenericError) {
			if (throwable?.response()?.errorBody() == null) block()
		} else if (this is Idle) {
			block()
		}
	}
}
