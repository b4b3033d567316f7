/* Stand-in for the platform's database: records held in memory by entity name and id. */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class MemoryStore {

    private static Map<String, Map<Long, DynamicObject>> tables = new HashMap<>();
    private static long lastId;

    private MemoryStore() {
    }

    /** Stores a copy of the record under the entity, giving the record a new id when it has none. */
    public static long put(String entity, DynamicObject record) {
        long id = record.getLong("id") == 0L ? ++lastId : record.getLong("id");
        lastId = Math.max(lastId, id);
        record.set("id", id);
        tables.computeIfAbsent(entity, name -> new HashMap<>()).put(id, copy(entity, record, null));
        return id;
    }

    /** A copy of the first stored record that the filter matches, with its id and the named fields (all when null). */
    public static DynamicObject find(String entity, String fields, Predicate<DynamicObject> filter) {
        return tables.getOrDefault(entity, Map.of()).values().stream().filter(filter)
            .map(record -> copy(entity, record, fields)).findFirst().orElse(null);
    }

    /** Writes the values the record holds onto the stored record with the same id. */
    public static void update(String entity, DynamicObject record) {
        DynamicObject stored = tables.getOrDefault(entity, Map.of()).get(record.getLong("id"));
        if (stored == null) {
            throw new IllegalStateException(entity + " " + record.getLong("id") + " is not stored");
        }
        stored.values.putAll(record.values);
    }

    public static Map<String, Map<Long, DynamicObject>> snapshot() {
        Map<String, Map<Long, DynamicObject>> snapshot = new HashMap<>();
        tables.forEach((entity, records) -> records.forEach((id, record) ->
            snapshot.computeIfAbsent(entity, name -> new HashMap<>()).put(id, copy(entity, record, null))));
        return snapshot;
    }

    public static void restore(Map<String, Map<Long, DynamicObject>> snapshot) {
        tables = snapshot;
    }

    private static DynamicObject copy(String entity, DynamicObject record, String fields) {
        DynamicObject copy = new DynamicObject(entity);
        copy.fromDatabase = true;
        if (fields == null) {
            copy.values.putAll(record.values);
        } else {
            for (String field : ("id," + fields).split(",")) {
                copy.values.put(field, record.values.get(field));
            }
        }
        return copy;
    }
}
