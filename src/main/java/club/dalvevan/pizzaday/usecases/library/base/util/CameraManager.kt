/*
 * Keeps the latest camera capture for an activity and exposes its bitmap, giving null when nothing
 * was taken or reading it throws.
 */
package club.dalvevan.pizzaday.usecases.library.base.util

import android.app.Activity
import android.graphics.Bitmap

import club.dalvevan.pizzaday.di.scopes.ActivityScope

import com.mindorks.paracamera.Camera

import javax.inject.Inject

import timber.log.Timber

@ActivityScope
class CameraManager @Inject constructor() {

    private var camera: Camera? = null

    val cameraBitmap: Bitmap?
        get() = try {
            camera?.cameraBitmap
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

    fun takePicture(activity: Activity): Boolean {
        val newCamera = Camera.Builder()
            .setDirectory("profile")
            .setName("avatar_${System.currentTimeMillis()}")
            .setImageHeight(1000)
            .build(activity)
        return try {
            // The previous capture's image is deleted before the new one starts, and camera is
            // replaced only if takePicture does not throw.
            camera?.deleteImage()
            newCamera.takePicture()
            camera = newCamera
            true
        } catch (e: RuntimeException) {
            Timber.e(e)
            false
        }
    }
}
