/* Stand-in for the platform's query filter: a property compared by "=" or "!=", joined by and(). */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter implements Predicate<DynamicObject> {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    @Override
    public boolean test(DynamicObject record) {
        boolean equal = String.valueOf(record.get(property)).equals(String.valueOf(value));
        // Any cp other than "=" acts as not-equal here, and values are compared as strings. The
        // platform's QFilter also supports operators such as ">" and "in".
        return equal == "=".equals(cp) && ands.stream().allMatch(filter -> filter.test(record));
    }
}
