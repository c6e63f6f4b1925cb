/*
 * Supplies the introduction screens by reading the data_introduction.json asset and parsing it
 * into Introduction objects through JsonHelper.
 */
package vn.velrifen.zip.data.repository

import android.content.Context

import io.reactivex.rxjava3.core.Single

import vn.velrifen.zip.data.di.JsonHelper
import vn.velrifen.zip.domain.entity.Introduction
import vn.velrifen.zip.domain.repository.IntroductionRepository
import vn.velrifen.zip.presentation.extension.loadJSONFromAsset

class IntroductionRepositoryImpl(private val context: Context) : IntroductionRepository {
    override fun getDataIntroduction(): Single<List<Introduction>> {
        // The argument to Single.just is evaluated right away, so the asset is read and parsed on
        // the calling thread when this is called, not on subscribe.
        return Single.just(
            JsonHelper.getList(
                context.loadJSONFromAsset("data_introduction.json"),
                Introduction::class.java
            )
        )
    }
}
