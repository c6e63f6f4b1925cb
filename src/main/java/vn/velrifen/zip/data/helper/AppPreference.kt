/*
 * Keeps app settings as delegated properties over a private SharedPreferences file named after the
 * package. The selected items are stored in selectedList as one JSON array string: saveFile writes
 * it with Gson, and getFileSelected parses it back.
 */
package vn.velrifen.zip.data.helper

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import jp.torvivik.koreference.KoreferenceModel
import jp.torvivik.koreference.booleanPreference
import jp.torvivik.koreference.stringPreference

import vn.velrifen.zip.data.di.JsonHelper

class AppPreference private constructor(sharedPreferences: SharedPreferences) :
    KoreferenceModel(sharedPreferences) {
    /**
     * Uses the application context, so the stored SharedPreferences does not keep the caller's
     * context alive.
     */
    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
        )
    )
    var selectedList by stringPreference()
    var isShowIntroduction by booleanPreference(true)
    var runInBackground by booleanPreference(false)
    var lastFileName by stringPreference()

    var isCongratulation by booleanPreference(false)

    /**
     * After this call, isExistLastProcessing returns false until lastFileName is set again.
     */
    fun clearLastProcessing() {
        lastFileName = ""
    }

    fun isExistLastProcessing(): Boolean {
        return lastFileName.isNotEmpty()
    }

    /**
     * The list is written as an array typed as Any, so it can be read back only as Any elements.
     */
    fun saveFile(list: List<Any>) {
        selectedList = JsonHelper.gson.toJson(
            list.toTypedArray(),
            TypeToken.getArray(Any::class.java).type
        )
    }

    fun getFileSelected(): List<Any> = JsonHelper.getList(selectedList, Any::class.java)
}
