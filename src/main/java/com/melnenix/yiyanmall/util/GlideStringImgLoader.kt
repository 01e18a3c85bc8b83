/*
 * Banner image loader for plain string paths, which Glide loads into the view after the configured
 * release host.
 */
package com.melnenix.yiyanmall.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.youth.banner.loader.ImageLoader

class GlideStringImgLoader: ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Any item that is not a String makes this cast throw.
        val s = path as String
        Glide.with(context!!).load(Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + s).into(imageView!!)
    }
}
