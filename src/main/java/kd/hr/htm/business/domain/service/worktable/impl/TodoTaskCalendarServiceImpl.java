/* Service of the to-do calendar: stores one event record (htm_todotaskcalendar) for each activity event. */
package kd.hr.htm.business.domain.service.worktable.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.htm.business.domain.service.worktable.ITodoTaskCalendarService;

/**
 * Each call builds and saves a new event record without looking for an existing one. Repeated
 * calls for the same bizId therefore store several events.
 */
public class TodoTaskCalendarServiceImpl implements ITodoTaskCalendarService {

    private static final String ENTITY = "htm_todotaskcalendar";

    @Override
    public void recordActivityEvent(String entityNumber, long bizId) {
        DynamicObject event = new DynamicObject(ENTITY);
        event.set("entitynumber", entityNumber);
        event.set("bizid", bizId);
        // A new helper is created on every call, bound to the calendar entity.
        new HRBaseServiceHelper(ENTITY).saveOne(event);
    }
}
