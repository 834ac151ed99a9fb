// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
package com.dorsalin.sdk.models

class InAppMessage
