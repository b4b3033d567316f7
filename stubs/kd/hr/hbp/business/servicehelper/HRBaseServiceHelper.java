/* Stand-in for the HR base platform's entity helper: reads and writes one entity in the in-memory store. */
package kd.hr.hbp.business.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MemoryStore;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject queryOriginalOne(String fields, long id) {
        return loadOne(fields, id);
    }

    public DynamicObject loadOne(long id) {
        return loadOne(null, id);
    }

    public DynamicObject loadOne(String fields, long id) {
        return loadOne(fields, new QFilter("id", "=", id));
    }

    public DynamicObject loadOne(String fields, QFilter filter) {
        return MemoryStore.find(entityName, fields, filter);
    }

    public void update(DynamicObject[] records) {
        for (DynamicObject record : records) {
            updateDataOne(record);
        }
    }

    public void updateDataOne(DynamicObject record) {
        MemoryStore.update(entityName, record);
    }

    public void saveOne(DynamicObject record) {
        MemoryStore.put(entityName, record);
    }
}
