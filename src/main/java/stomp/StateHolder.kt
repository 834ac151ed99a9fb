/*
 * Carries one ConnectionState value; the enum lists three states.
 */
package stomp

    class StateHolder(val type: ConnectionState) {
        enum class ConnectionState {
            OPENED, ERROR, MAX_ATTEMPTS_FAILURE
        }
    }
