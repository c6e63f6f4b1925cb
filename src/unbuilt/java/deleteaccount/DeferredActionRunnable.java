/*
 * Runs one of two deferred actions chosen by the kind given at construction, casting the stored
 * target to the type that action needs.
 */
package deleteaccount;

public final class DeferredActionRunnable implements java.lang.Runnable {
    public final int kind;
    public final java.lang.Object target;

    public DeferredActionRunnable(java.lang.Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        java.lang.Object obj = this.target;
        // Kind 0 expects a PhDeleteAccountActivity and finishes it; a target of another type fails
        // with ClassCastException.
        switch (i) {
            case 0:
                ((com.telriro.teldeza.ui.settings.delete_account.PhDeleteAccountActivity) obj).finish();
                return;
            // Every nonzero kind treats the target as a RemoteWorkManagerClient and passes its i
            // and g fields to h.b.
            default:
                androidx.work.multiprocess.RemoteWorkManagerClient remoteWorkManagerClient = (androidx.work.multiprocess.RemoteWorkManagerClient) obj;
                androidx.work.multiprocess.RemoteWorkManagerClient.b_2 sessionTracker = remoteWorkManagerClient.i;
                remoteWorkManagerClient.h.b(sessionTracker, remoteWorkManagerClient.g);
                return;
        }
    }
}
