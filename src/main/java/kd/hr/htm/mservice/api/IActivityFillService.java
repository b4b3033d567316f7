/* Micro-service that fills a process record from its quit bill and activity. */
package kd.hr.htm.mservice.api;

import java.util.HashMap;

import kd.bos.dataentity.entity.DynamicObject;

public interface IActivityFillService {

    DynamicObject afterInvoke(HashMap<String, Object> param);

    DynamicObject getBillDy(DynamicObject businessObject);
}
