package vn.velrifen.zip.domain.repository

import io.reactivex.rxjava3.core.Single
import vn.velrifen.zip.domain.entity.Introduction

/**
 * The interface that for getting introduction's data
 */
interface IntroductionRepository {

    /**
     * Emits the full list as one value; there is no paging.
     */
    fun getDataIntroduction(): Single<List<Introduction>>
}
