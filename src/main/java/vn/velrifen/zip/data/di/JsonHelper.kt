package vn.velrifen.zip.data.di

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonHelper {
    val gson: Gson = Gson()

    /**
     * An empty or blank text gives an empty list.
     */
    fun <T> getList(json: String, clazz: Class<T>): List<T> {
        if (json.isBlank()) return emptyList()
        return gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
    }
}
