/*
 * Pairs a download URL with its current progress value.
 */
package cn.zaltador.big.model

data class DownloadProgressInfo(
    val url: String,
    val progress: Int
)
