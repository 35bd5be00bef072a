/*
 * Agreement links, text, version and revision code returned by getAgreement.
 */
package cn.zaltador.big.model

data class AgreementInfo(
    val privacy_policy_url: String,
    val user_agent_url: String,
    val version: String,
    val privacy_policy: String,
    val permission_information_url: String,
    val revise_code: Int
)
