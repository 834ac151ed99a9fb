/*
 * Upload callbacks: implementers must supply onRetry, while onDocumentUploaded defaults to doing
 * nothing.
 */
package app.payment

import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse

interface DocumentUploadListener {
    fun onRetry()
    fun onDocumentUploaded(documentUploadResponse: DocumentUploadResponse) {}
}
