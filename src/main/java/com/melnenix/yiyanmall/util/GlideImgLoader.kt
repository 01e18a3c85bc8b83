/*
 * Banner image loader that casts each item to HomeEntity.BannerBean and has Glide load its banner
 * path, prefixed with the release host, into the view.
 */
package com.melnenix.yiyanmall.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.youth.banner.loader.ImageLoader

class GlideImgLoader: ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        val bean = path as HomeEntity.BannerBean
        // Host and path are joined with no separator added.
        Glide.with(context!!).load(Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + bean.banner).into(imageView!!)
    }
}
