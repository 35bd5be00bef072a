/*
 * Gson envelope holding error_code, error_message and a payload read from either list or data.
 */
package cn.zaltador.big.common.net

import com.google.gson.annotations.SerializedName

data class ApiResult<T>(
    @SerializedName("error_code") val code: Int,
    @SerializedName("error_message") val message: String,
    @SerializedName(value = "list", alternate = ["data"]) val data: T
)
