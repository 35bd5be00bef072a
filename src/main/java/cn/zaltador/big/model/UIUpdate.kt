/*
 * Carries a result code, message and UI state for an operation.
 */
package cn.zaltador.big.model

import cn.zaltador.big.common.net.ApiException

open class UIUpdate (
    open var code :Int = 0,
    open var message :String="",
    open var state: State = State.NONE){


    /**
     * Maps an API failure to the ERROR state, carrying its code and msg.
     */
    constructor(apiException: ApiException) : this(apiException.code,apiException.msg,State.ERROR)



    enum class State{
        NONE,
        START,
        SUCCESS,
        FINISH,
        ERROR,
        PROGRESS
    }
}
