/*
 * Holds app-wide constants in one object: integer codes for file categories, MIME type strings for
 * archive formats, folder and asset names, background work keys, timer lengths, notification
 * channel settings, the database file name and the keys of a notification button action.
 */
package vn.velrifen.zip.presentation.widget

object Constants {
    /**
     * The category codes run from 0 to 9 with no gaps or repeats, so each code names exactly one
     * category.
     */
    const val TYPE_COMPRESSED = 0
    const val TYPE_EXTRACTED = 1
    const val TYPE_DOWNLOAD = 2
    const val TYPE_DOCUMENTS = 3
    const val TYPE_IMAGES = 4
    const val TYPE_VIDEOS = 5
    const val TYPE_AUDIOS = 6
    const val TYPE_APK = 7
    const val TYPE_RECENT_FILE = 8
    const val TYPE_COMMON = 9

    /**
     * RAR appears under three MIME strings, so a check that must catch RAR files has to compare
     * against all three.
     */
    const val MIME_TYPE_ZIP = "application/zip"
    const val MIME_TYPE_RAR = "application/rar"
    const val MIME_TYPE_RAR_COMPRESSED = "application/x-rar-compressed"
    const val MIME_TYPE_VND_RAR = "application/vnd.rar"
    const val MIME_TYPE_GZIP = "application/gzip"
    const val MIME_TYPE_TAR = "application/x-tar"
    const val MIME_TYPE_7Z = "application/x-7z-compressed"
    const val MIME_TYPE_BZIP = "application/x-bzip"
    const val MIME_TYPE_BZIP_2 = "application/x-bzip2"
    const val MIME_TYPE_WIM = "wim"

    const val URL_INTRODUCTION = "data_introduction.json"
    const val APP_NAME_FOLDER = "ZipExtractor"
    const val APP_NAME_FOLDER_EXTRACTED = "Extracted"
    const val APP_NAME_FOLDER_COMPRESSED = "Compressed"
    const val APP_NAME_OLD_FOLDER = "ZipPro"
    const val LICENSE_LOCAL = "file:///android_asset/licenses.html"
    const val PRIVACY_POLICY_LOCAL = "file:///android_asset/privacy_policy.html"

    const val TAG_OUTPUT = "OUTPUT"
    const val IMAGE_MANIPULATION_WORK_NAME = "image_manipulation_work"
    const val KEY_IMAGE_URI = "KEY_IMAGE_URI"

    const val OUTPUT_PATH = "blur_filter_outputs"

    /**
     * Times are in milliseconds; a 3000 ms countdown that ticks every 100 ms yields 30 ticks.
     */
    const val DELAY_TIME_MILLIS: Long = 3000
    const val COUNT_DOWN_INTERVAL: Long = 100
    const val COUNT_DOWN_SPLASH: Long = 3000

    const val CHANNEL_ID = "VERBOSE_NOTIFICATION"
    const val NOTIFICATION_ID = 1

    /**
     * Declared as val rather than const because const allows only primitives and String, not
     * CharSequence.
     */
    val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence = "Verbose Zip Notifications"
    const val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows notifications whenever work starts"

    const val APP_DATABASE_NAME = "hn_zip.db"

    const val ACTION_NOTIFICATION_BUTTON_CLICK = "ACTION_NOTIFICATION_BUTTON_CLICK"
    const val EXTRA_BUTTON_CLICKED = "EXTRA_BUTTON_CLICKED"

}
