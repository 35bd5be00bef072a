/*
 * Generic response envelope; Gson maps alternate key names onto code, message and the typed data
 * payload.
 */
package cn.zaltador.big.model

import com.google.gson.annotations.SerializedName

data class HttpResponseInfo<out T>(
    var recordcount: Int = 0,
    var queryStatus: Int = 0,
    val resultMsg: String = "",
    @SerializedName(value = "error_code", alternate = ["errno"])
    var code: Int,
    @SerializedName(value = "error_message", alternate = ["errmsg"])
    var message: String,
    @SerializedName(
        value = "data",
        alternate = ["list", "info", "rule", "cars", "requestPayment"]
    )
    val data: T
) {
    /**
     * Only code decides success: 0 is true, any other value, e.g. 1, is false.
     */
    val isSuccess: Boolean
        get() = code == 0
}
