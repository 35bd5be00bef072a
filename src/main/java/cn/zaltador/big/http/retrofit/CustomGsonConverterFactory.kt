package cn.zaltador.big.http.retrofit

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gson converter of the Rx stack.
 */
object CustomGsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
