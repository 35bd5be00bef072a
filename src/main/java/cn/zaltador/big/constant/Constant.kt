/*
 * Holds the fixed service addresses and the key name for the privacy agreement version.
 */
package cn.zaltador.big.constant

/**
 * 全局静态常量
 */
object Constant {
    /**
     * Main service address, not the base URL given to Retrofit.
     */
    const val ROOT_URL = "https://big.busapp.example/"

    /**
     * 升级信息接口
     */
    const val VERSION_INFO = "https://update26.busapp.example/checkupdate.php"

    /**
     * 隐私协议
     */
    const val APP_AGREEMENT = "https://api.busapp.example/mobile_api_privacy.php"

    /**
     * 隐私协议版本key
     */
    const val AGREEMENT_VERSION = "agreementVersion"
}
