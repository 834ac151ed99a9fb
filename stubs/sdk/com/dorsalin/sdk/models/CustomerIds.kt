// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
package com.dorsalin.sdk.models

/** The ids that name a customer, e.g. "registered" to a user id. No ids means the current customer. */
data class CustomerIds(val ids: Map<String, String> = emptyMap())
