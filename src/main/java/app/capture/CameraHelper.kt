package app.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException

object CameraHelper {
    // Método para pedir permisos: si falta alguno, se piden todos
    fun requestPermissions(activity: Activity, permissions: Array<String>) {
        for (permission in permissions) {
            // The request code is always 0, and nothing is requested when every permission is
            // already granted.
            if (activity != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 0)
                return
            }
        }
    }

    // Asks for the camera permission, if it is missing, before a capture screen is opened.
    fun startCamera(activity: Activity) {
        requestPermissions(activity, arrayOf(Manifest.permission.CAMERA))
    }

    // Convertir un archivo a base64
    fun readFileAsBase64(filePath: String): String {
        val file = File(filePath)
        // The whole file is read into memory, and NO_WRAP keeps the output on one line.
        val bytes = file.readBytes()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    // Crear un archivo temporal para video
    fun createTempVideoFile(ctx: Context): File? {
        val directoryPath = "${ctx.filesDir}/Verifio"
        val directory = File(directoryPath)

        if (!directory.exists()) {
            // mkdir creates only the last level; if it fails, createTempFile throws and null is
            // returned.
            directory.mkdir()
        }

        return try {
            File.createTempFile("verifio", ".mp4", directory)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
