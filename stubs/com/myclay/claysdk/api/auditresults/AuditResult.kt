// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api.auditresults

/** What a lock reported for one opening attempt; see AuthResult.fromCode for [resultCode]. */
class AuditResult(val resultCode: Int)
