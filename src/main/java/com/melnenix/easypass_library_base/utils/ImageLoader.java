/*
 * Loads image URLs into views through Glide and encodes image files as Base64 JPEG text; the two
 * load methods do the same thing.
 */
package com.melnenix.easypass_library_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载
 */
public class ImageLoader {

    public static void loadToUrl(Context context, ImageView imageView, String url) {
        // Glide.with(context) binds the request to the lifecycle Glide derives from that context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadToUrl2(Context context, ImageView imageView, String url) {
        loadToUrl(context, imageView, url);
    }

    /**
     * Reads the image file at path and returns it JPEG-compressed as one line of Base64.
     */
    public static String Bitmap2StrByBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting; JPEG keeps no alpha channel, so transparent areas
        // lose their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
