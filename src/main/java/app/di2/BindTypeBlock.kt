package app.di2

import org.koin.core.definition.BeanDefinition
import analytics.bloomreach.CacheEntity as Tracker

// Makes the definition resolvable as Tracker as well.
internal object BindTypeBlock : (BeanDefinition<*>) -> Unit {
    /**
     * Appends rather than replaces, so secondary types already on the definition are kept
     * alongside Tracker.
     */
    override fun invoke(definition: BeanDefinition<*>) {
        definition.secondaryTypes = definition.secondaryTypes + Tracker::class
    }
}
