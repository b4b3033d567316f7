/* Micro-service that reads, saves and submits quit bills. */
package kd.hr.htm.mservice.api;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

public interface IQuitBillQuery {

    /**
     * The tests expect contractenddate, lastworkdate and the ids of quittype and chgreason, and an
     * empty map for an unknown bill id.
     */
    Map<String, Object> queryQuitBillById(Long billId);

    OperationResult createQuitBill(List<DynamicObject> quitBillObjs);

    /**
     * applyType is a QuitApplyTypeEnum name such as QUIT_APPLY. An unknown name is expected to
     * fail with "can not find applyType".
     */
    OperationResult submitQuitBill(List<DynamicObject> quitBillObjs, String applyType);

    OperationResult submitEffectiveQuitBill(List<DynamicObject> quitBillObjs);

    DynamicObject getExistBillNew(Long employeeId);
}
