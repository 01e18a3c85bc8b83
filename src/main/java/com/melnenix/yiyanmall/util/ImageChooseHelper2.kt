/*
 * Lets an activity take a photo or pick one from the gallery, then turns the result into a JPEG
 * file and hands both the bitmap and the file to a listener. A Builder collects the settings and
 * create() copies them into the helper; creation fails there if the activity, authority or
 * directory path was never set. The host calls startCamearPic or startImageChoose, then forwards
 * its own onActivityResult here. cameraFile is the state carried from the camera start to that
 * result.
 */
package com.melnenix.yiyanmall.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * 拍照 / 图库选图。选好的图片按 size 裁剪（isCrop）后以 compressQuality 压缩存入 dirPath，再交给监听。
 */
class ImageChooseHelper2 private constructor(builder: Builder) {

    /**
     * The !! makes create() throw NullPointerException when setUpActivity was not called;
     * authority and dirPath on the next lines behave the same way.
     */
    private val activity: Activity = builder.activity!!
    private val authority: String = builder.authority!!
    private val dirPath: String = builder.dirPath!!
    private val crop: Boolean = builder.crop
    private val compressQuality: Int = builder.compressQuality
    /**
     * Read only when crop is true, as the target thumbnail size in pixels. Both default to 0 in
     * the Builder until setSize is called.
     */
    private val width: Int = builder.width
    private val height: Int = builder.height
    private val listener: OnFinishChooseAndCropImageListener? = builder.listener

    // The photo the camera writes to, kept until its result comes back.
    private var cameraFile: File? = null

    companion object {
        /**
         * These request codes let onActivityResult tell a camera result from a gallery pick; it
         * ignores any other code.
         */
        private const val REQUEST_CAMERA = 0x31
        private const val REQUEST_PICK = 0x32
    }

    fun startCamearPic() {
        val dir = File(dirPath)
        dir.mkdirs()
        // The millisecond timestamp in the name keeps successive shots from overwriting each
        // other's file.
        val file = File(dir, "camera_${System.currentTimeMillis()}.jpg")
        cameraFile = file
        // The camera app writes into a FileProvider content URI for this file, so the authority
        // must name a provider whose paths cover dirPath, or getUriForFile throws
        // IllegalArgumentException. The write-permission flag lets the camera app write through
        // that URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun startImageChoose() {
        val intent = Intent(Intent.ACTION_PICK)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, REQUEST_PICK)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result returns at once, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) return
        val source = when (requestCode) {
            // The photo is decoded from the file chosen at startCamearPic time, not from the data
            // intent, so cameraFile is the only link to it.
            REQUEST_CAMERA -> BitmapFactory.decodeFile(cameraFile!!.absolutePath)
            // The picked image's content URI is opened and decoded; use closes the stream even if
            // decoding throws.
            REQUEST_PICK -> activity.contentResolver.openInputStream(data!!.data!!)!!.use { BitmapFactory.decodeStream(it) }
            else -> return
        }
        // With crop on, extractThumbnail scales the image and crops its centre to width x height.
        // For example, a 4000x3000 photo with size 300x300 keeps the middle 3000x3000 square and
        // scales it down to 300x300. Without crop, the full decoded bitmap is kept.
        val bitmap = if (crop) ThumbnailUtils.extractThumbnail(source, width, height) else source
        val dir = File(dirPath)
        dir.mkdirs()
        // The output gets its own timestamped name, so a camera shot's file stays in place and the
        // compressed copy is written as a second file.
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        // compressQuality goes straight to Bitmap.compress, which takes 0 to 100; the Builder
        // default of 100 means the least compression.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, it) }
        // The file is fully written and closed before the listener runs, so the listener can read
        // it at once.
        listener?.onFinish(bitmap, file)
    }

    interface OnFinishChooseAndCropImageListener {
        fun onFinish(bitmap: Bitmap?, file: File?)
    }

    /**
     * Each setter returns the Builder itself, so the settings chain and end with create().
     */
    class Builder {
        internal var activity: Activity? = null
        internal var authority: String? = null
        internal var dirPath: String? = null
        internal var crop = false
        internal var compressQuality = 100
        internal var width = 0
        internal var height = 0
        internal var listener: OnFinishChooseAndCropImageListener? = null

        fun setUpActivity(activity: Activity) = apply { this.activity = activity }

        fun setAuthority(authority: String) = apply { this.authority = authority }

        fun setDirPath(dirPath: String) = apply { this.dirPath = dirPath }

        fun isCrop(isCrop: Boolean) = apply { this.crop = isCrop }

        fun setCompressQuality(compressQuality: Int) = apply { this.compressQuality = compressQuality }

        fun setSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setOnFinishChooseAndCropImageListener(listener: OnFinishChooseAndCropImageListener) =
            apply { this.listener = listener }

        fun create() = ImageChooseHelper2(this)
    }
}
