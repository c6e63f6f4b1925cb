/*
 * Maps a whole-star rating to its emoji drawable for the rating dialog.
 */
@file:JvmName("RateDialogFragmentKt")

package hn.smartrating

import androidx.appcompat.widget.AppCompatImageView

fun AppCompatImageView.setImageByRating(rating: Int) {
    // Values outside 1 to 5, including 0, leave the current image unchanged.
    when (rating) {
        1 -> setImageResource(R.drawable.ic_emoji_1star)
        2 -> setImageResource(R.drawable.ic_emoji_2star)
        3 -> setImageResource(R.drawable.ic_emoji_3star)
        4 -> setImageResource(R.drawable.ic_emoji_4star)
        5 -> setImageResource(R.drawable.ic_emoji_5star)
    }
}
