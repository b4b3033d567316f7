/* Stand-in for the platform's save service over the in-memory store. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MemoryStore;

public class SaveServiceHelper {

    public static void update(DynamicObject record) {
        MemoryStore.update(record.getDataEntityType().getName(), record);
    }
}
