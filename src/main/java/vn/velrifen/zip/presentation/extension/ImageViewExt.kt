/*
 * Wraps Glide image loading in ImageView extensions that differ in fit mode, rounded corners,
 * placeholder and error image. Each request is bound to the view's context and caches both source
 * and transformed results on disk. The loadImage overloads are picked by argument type, so the
 * type the caller passes decides which fit and fallback apply.
 */
package vn.velrifen.zip.presentation.extension

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import vn.velrifen.zip.R

fun ImageView.setEnable(isEnable: Boolean) {
    isEnabled = isEnable
}

/**
 * A String argument goes to the String overload and an Int to the Int? one, so this fitCenter
 * variant serves other types such as Uri or File.
 */
fun ImageView.loadImage(any: Any?) {
    Glide.with(context).load(any).apply(RequestOptions().fitCenter())
        .error(R.drawable.ic_file)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

fun ImageView.loadImage(resId: Int?) {
    Glide.with(context).load(resId)
        .error(R.drawable.ic_file)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * Same as the fitCenter loadImage, but falls back to the default APK icon when loading fails.
 */
fun ImageView.loadAPK(any: Any?) {
    Glide.with(context).load(any).apply(RequestOptions().fitCenter())
        .error(R.drawable.ic_apk_default)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url)
        .error(R.drawable.ic_file)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * radius is in pixels, as RoundedCorners expects. No error or placeholder image is set here.
 */
fun ImageView.loadRoundImage(url: String, radius: Int) {
    Glide.with(context).load(url)
        .apply(RequestOptions().centerCrop())
        .transform(RoundedCorners(radius)).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * dontAnimate shows the resource without Glide's transition.
 */
fun ImageView.loadRoundImage(resId: Int, radius: Int) {
    Glide.with(context).load(resId)
        .apply(RequestOptions().centerCrop().dontAnimate())
        .transform(RoundedCorners(radius)).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * Passing CenterCrop and RoundedCorners together runs them in order, so the corners are rounded on
 * the cropped image that fills the view. The file icon shows while loading and on failure.
 */
fun ImageView.loadImage(any: Any?, radius: Int) {
    Glide.with(context).load(any)
        .apply(RequestOptions().centerCrop())
        .transform(CenterCrop(), RoundedCorners(radius)).error(R.drawable.ic_file)
        .placeholder(R.drawable.ic_file).diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * As above, but CenterInside keeps the whole image, scaling down only, and rounds the corners of
 * that result.
 */
fun ImageView.loadImage2(any: Any?, radius: Int) {
    Glide.with(context).load(any)
        .apply(RequestOptions().centerInside())
        .transform(CenterInside(), RoundedCorners(radius)).error(R.drawable.ic_file)
        .placeholder(R.drawable.ic_file).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}
