/*
 * Holds one frame's command, headers and optional body. The constructors differ only in what they
 * set: body defaults to null, and headers default to an empty HashMap.
 */
package stomp

import java.util.HashMap
import java.util.regex.Pattern

internal class StompFrame {
    val command: String
    var headers: Map<String, String> = HashMap()
        private set
    val body: String?

    constructor(command: String, headers: Map<String, String>) {
        this.command = command
        this.headers = headers
        this.body = null
    }

    constructor(command: String, headers: Map<String, String>, body: String?) {
        this.command = command
        this.headers = headers
        this.body = body
    }

    constructor(command: String) {
        this.command = command
        this.body = null
    }

    companion object {
        /**
         * Captures a key and a value around a colon with optional spaces, so "content-type:
         * text/plain" gives "content-type" and "text/plain". Neither part may contain a colon or
         * whitespace.
         */
        private val HEADER_PATTERN = Pattern.compile("([^:\\s]+)\\s*:\\s*([^:\\s]+)")

        fun getHeaderPattern(): Pattern {
            return HEADER_PATTERN
        }
    }
}
