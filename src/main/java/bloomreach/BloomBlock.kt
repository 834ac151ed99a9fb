package bloomreach

import androidx.lifecycle.ViewModel

/**
 * A BloomReach in-app content block, one per key; ServiceDefinitions keeps them in the
 * "BloomReachInAppBlockViewModels" list and hands out the one whose key matches.
 */
class BloomBlock(val key: String) : ViewModel()
