/*
 * Request body that carries only the type of document to start.
 */
package app.request

data class InitiateDocumentBody(
    val documentType: String
)
