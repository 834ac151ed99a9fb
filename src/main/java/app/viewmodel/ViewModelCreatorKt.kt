/*
 * Obtains a ViewModel from a given ViewModelStore through a ViewModelProvider backed by Koin's
 * factory. Instances are therefore built from the given scope, qualifier and parameters, and
 * reused while the store holds them.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory as InstanceFactory
import org.koin.core.parameter.ParametersDefinition as ActionCallback
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * ViewModel creator
 *
 * Create instance of a [ViewModel] based on provide [key] or [qualifier] and useful to have full control over creation
 */
fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    onAction: ActionCallback? = null
) : @UnsafeVariance ViewModel {

    return ViewModelProvider(
        viewModelStore,
        InstanceFactory(vmClass, scope, qualifier, onAction),
        extras
    ).let {
        // The qualifier's value wins over key as the store key, so a key passed with a qualifier
        // is ignored; with neither, the provider's default class-based key is used.
        when {
            qualifier != null -> it[qualifier.value, vmClass.java]
            key != null -> it[key, vmClass.java]
            else -> it[vmClass.java]
        }
    }
}
