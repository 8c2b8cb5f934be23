package com.ixretec.ixretec.api.model

/**
 * The kinds of built-in services. value is the service type the API gives a service of this kind.
 */
enum class IxretecService(val value: String) {
    ISSUEREPORTING("issuereporting"),
    SALTO("salto"),
    CUSTOM("custom"),
    ALARM("alarm"),
    TURNOVER("turnover"),
    BOOKING("booking"),
    FORMS("forms"),
    STOREBAN("storeban"),
    HORECABAN("horecaban"),
}
