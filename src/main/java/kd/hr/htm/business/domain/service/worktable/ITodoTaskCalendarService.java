/* Service of the to-do calendar: records the events of the activities. */
package kd.hr.htm.business.domain.service.worktable;

import kd.hr.htm.business.domain.service.worktable.impl.TodoTaskCalendarServiceImpl;

public interface ITodoTaskCalendarService {

    static ITodoTaskCalendarService getInstance() {
        return new TodoTaskCalendarServiceImpl();
    }

    void recordActivityEvent(String entityNumber, long bizId);
}
