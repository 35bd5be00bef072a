package cn.zaltador.big.common.net

/**
 * A failed request or response, with the code and the user-facing message to show.
 */
class ApiException(val code: Int, val msg: String) : Exception(msg)
