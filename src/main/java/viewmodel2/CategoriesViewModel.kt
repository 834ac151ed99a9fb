/*
 * A view model that keeps a CardUseCase as its private repository.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import viewmodel.CardUseCase

internal class CategoriesViewModel(private val repository: CardUseCase) : ViewModel()
