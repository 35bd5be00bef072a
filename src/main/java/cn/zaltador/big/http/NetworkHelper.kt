/*
 * Shared BaseNetwork singleton that exposes the Retrofit-generated AppService.
 */
package cn.zaltador.big.http

import cn.zaltador.big.http.service.AppService

object NetworkHelper : BaseNetwork() {
    fun getService(): AppService {
        return retrofit.create(AppService::class.java)
    }
}
