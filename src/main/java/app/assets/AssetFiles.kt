/*
 * Copies asset or stream contents into files on disk. copyStream does the byte copy, and both
 * other functions open an asset and hand it to it with a destination File. savePdfToStorage writes
 * under the external storage root, and copyAssetToCache writes under the app cache directory.
 */
package app.assets

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AssetFiles {

    /**
     * Reads 1024 bytes at a time until read returns -1, writing only the count read each time. The
     * nested use blocks close both streams even when a read or write throws.
     */
    @Throws(IOException::class)
    fun copyStream(stream: InputStream?, file: File?) {
        val outputStream = FileOutputStream(file)
        outputStream.use { output ->
            stream.use { input ->
                val buffer = ByteArray(1024)
                var bit = input!!.read(buffer)
                while (bit != -1) {
                    output.write(buffer, 0, bit)
                    bit = input.read(buffer)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun savePdfToStorage(context: Context, assetName: String, filePath: String, pdfName: String?) {
        val path = (Environment.getExternalStorageDirectory().toString() + "/" + filePath)
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // The file is named pdfName plus a .pdf suffix, inside the directory built from filePath.
        val file = File(path, "/$pdfName.pdf")
        copyStream(context.assets.open(assetName) , file)
    }

    @Throws(IOException::class)
    fun copyAssetToCache(context: Context, assetName: String): File {
        // The asset path is mirrored under cacheDir, so "fonts/a.ttf" becomes
        // cacheDir/fonts/a.ttf.
        val file = File(context.cacheDir, assetName.toString())
        // Nested asset paths need their parent folders created before FileOutputStream can open
        // the file.
        if (assetName.contains("/")) file.parentFile.mkdirs()
        copyStream(context.assets.open(assetName), file)
        return file
    }
}
