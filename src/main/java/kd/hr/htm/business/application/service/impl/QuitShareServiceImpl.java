/* Shared quit-process services: the buttons of an activity (hrcs_activity, entry buttonentry). */
package kd.hr.htm.business.application.service.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.htm.business.application.service.IQuitShareService;

/**
 * Reads the button entry of an activity record and turns it into a table of button key to
 * visibility.
 */
public class QuitShareServiceImpl implements IQuitShareService {

    @Override
    public Map<String, Object> getButtonViewByActivityId(Map<String, Object> params) {
        // LinkedHashMap keeps the buttons in entry-row order. The map stays empty when the
        // activity is not found.
        Map<String, Object> buttons = new LinkedHashMap<>();
        // String.valueOf accepts the id as a Long or as a String. A missing key becomes "null" and
        // fails to parse with NumberFormatException.
        long activityId = Long.parseLong(String.valueOf(params.get("activityId")));
        DynamicObject activity = new HRBaseServiceHelper("hrcs_activity").loadOne("buttonentry", activityId);
        if (activity != null) {
            // A button key that appears on two rows keeps the later row's visibility.
            activity.getDynamicObjectCollection("buttonentry")
                .forEach(button -> buttons.put(button.getString("buttonkey"), button.get("visible")));
        }
        return buttons;
    }
}
