/*
 * Update-check result: version, download URL, size, change log lines and update flags.
 */
package cn.zaltador.big.model

data class VersionInfo(
    val updatelog: List<String>? = null,
    val size: Float,
    var update: Boolean,
    val url: String,
    val ver: String,
    val force_update: Boolean
)
