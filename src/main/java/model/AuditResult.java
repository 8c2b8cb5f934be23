package model;

/**
 * Outcome of an opening as reported to the caller: the lock's status byte and the Base64 audit trail (null when
 * the lock sent no complete audit).
 */
public class AuditResult {

    public final Byte status;
    public final String auditTrail;

    public AuditResult(Byte status, String auditTrail) {
        this.status = status;
        this.auditTrail = auditTrail;
    }
}
