/*
 * Adds an optional typed payload to UIUpdate by overriding its three properties.
 */
package cn.zaltador.big.model

import cn.zaltador.big.common.net.ApiException

open class UIUpdateData<T> (
    override var code :Int = 0,
    override var message :String="",
    override var state: UIUpdate.State = UIUpdate.State.NONE,
    var data: T? = null) : UIUpdate(){


    /**
     * The error constructor leaves data null.
     */
    constructor(apiException: ApiException) : this(apiException.code,apiException.msg,State.ERROR)

}
