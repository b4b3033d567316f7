/* Stand-in for the platform's transaction scope: close() after markRollback() puts the store back as it was at its start. */
package kd.bos.db.tx;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MemoryStore;

public class TXHandle {

    private final Map<String, Map<Long, DynamicObject>> snapshot = MemoryStore.snapshot();
    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    public void close() {
        if (rollback) {
            MemoryStore.restore(snapshot);
        }
    }
}
