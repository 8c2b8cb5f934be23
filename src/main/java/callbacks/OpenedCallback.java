package callbacks;

import model.AuditResult;

/**
 * A LockCallback that is told when the lock has been opened, with the lock's status and audit trail.
 */
public interface OpenedCallback extends LockCallback {

    void onOpened(AuditResult result);
}
