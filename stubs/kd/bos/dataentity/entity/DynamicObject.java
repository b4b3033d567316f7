/* Stand-in for the platform's record of one entity: field values by name, held in memory. */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    final String entityName;
    final Map<String, Object> values = new LinkedHashMap<>();
    boolean fromDatabase;

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public DataEntityType getDataEntityType() {
        return new DataEntityType(entityName);
    }

    public DataEntityState getDataEntityState() {
        return new DataEntityState(fromDatabase);
    }

    /** A name such as "quittype.id" reads that field of the referenced record. */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        DynamicObject ref = getDynamicObject(name.substring(0, dot));
        return ref == null ? null : ref.get(name.substring(dot + 1));
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    @Override
    public String toString() {
        return entityName + values;
    }

    public record DataEntityType(String name) {
        public String getName() {
            return name;
        }
    }

    public record DataEntityState(boolean fromDatabase) {
        public boolean getFromDatabase() {
            return fromDatabase;
        }
    }
}
