/*
 * Holds a code, message and state for the UI to display.
 */
package cn.zaltador.big.model

data class UIStatusInfo(
    var code: String? = "",
    var message: String? = "",
    var state: State = State.NONE
) {
    enum class State {
        NONE, START, SUCCESS, ERROR
    }

    /**
     * Code 0 maps to "0" with SUCCESS; any other code maps to ERROR.
     */
    constructor(result: HttpResponseInfo<*>) : this(
        result.code.toString(),
        result.message,
        if (result.isSuccess) State.SUCCESS else State.ERROR
    )
}
