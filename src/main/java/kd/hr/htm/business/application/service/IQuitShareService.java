/* Shared quit-process services. */
package kd.hr.htm.business.application.service;

import java.util.Map;

public interface IQuitShareService {

    /** The buttons of the activity under "activityId": button key to visible. */
    Map<String, Object> getButtonViewByActivityId(Map<String, Object> params);
}
