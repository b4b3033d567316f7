/* Micro-service of shared quit-process actions. */
package kd.hr.htm.mservice.api;

import java.util.Map;

import kd.bos.dataentity.OperateOption;

public interface IShareService {

    Map<String, Object> getButtonViewByActivityId(Map<String, Object> params);

    /**
     * pageId names a page open in the session. The tests expect an empty map when no page has that
     * id.
     */
    Map<String, Object> invokeOperation(String pageId, String opkey, OperateOption operateOption);
}
