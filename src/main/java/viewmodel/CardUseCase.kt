package viewmodel

/**
 * Use case handed to the category view models; implemented by [ViewModelHost].
 */
interface CardUseCase
