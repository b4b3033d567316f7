/*
 * Exposes quit apply bills to other services. It reads a few fields into a map and runs the save,
 * submit and submiteffectlist operations on a list of bills. It also looks up an employee's
 * existing bill. Save and effective submit both pass ishasright as "true"; plain submit passes a
 * default option instead.
 */
package kd.hr.htm.mservice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.htm.business.domain.repository.QuitApplyHelper;
import kd.hr.htm.mservice.api.IQuitBillQuery;
import kd.sdk.hr.htm.common.enums.QuitApplyTypeEnum;

public class QuitBillQuery implements IQuitBillQuery {

    private static final Log LOGGER = LogFactory.getLog(QuitBillQuery.class);
    /**
     * These names must match the keys that dynamicObjectToMap reads.
     */
    private static final String SELECT_FIELDS = "contractenddate,lastworkdate,quittype,chgreason";

    @Override
    public Map<String, Object> queryQuitBillById(Long billId){
        LOGGER.info("QuitBillQuery======billId:{}", billId);
        DynamicObject quitBill = QuitApplyHelper.getInstance().queryOne(SELECT_FIELDS, billId);
        // Capacity 8 holds the four entries without resizing.
        Map<String, Object> quitBillMap = new HashMap<>(8);
        if (quitBill != null) {
            dynamicObjectToMap(quitBill, quitBillMap);
        }
        return quitBillMap;
    }

    @Override
    public OperationResult createQuitBill(List<DynamicObject> quitBillObjs) {
        OperateOption operateOption = OperateOption.create();
        operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
        // The list is converted to an array, so an empty list runs the operation on zero bills.
        return OperationServiceHelper.executeOperate("save", "htm_quitapplybasebill", quitBillObjs.toArray(new DynamicObject[0]),
            operateOption);
    }

    @Override
    public OperationResult submitQuitBill(List<DynamicObject> quitBillObjs, String applyType) {
        // applyType is matched against enum names; the matched enum's value is used as the entity
        // number for the submit.
        QuitApplyTypeEnum type = QuitApplyTypeEnum.getEnumByName(applyType);
        if (type != null) {
            return OperationServiceHelper.executeOperate("submit", type.getValue(), quitBillObjs.toArray(new DynamicObject[0]),
                OperateOption.create());
        } else {
            // An unknown type returns a failed result without running any operation.
            OperationResult result = new OperationResult();
            result.setSuccess(false);
            result.setMessage("can not find applyType");
            return result;
        }
    }

    @Override
    public OperationResult submitEffectiveQuitBill(List<DynamicObject> quitBillObjs) {
        OperateOption operateOption = OperateOption.create();
        operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
        return OperationServiceHelper.executeOperate("submiteffectlist", "htm_quitapplybasebill",
            quitBillObjs.toArray(new DynamicObject[0]), operateOption);
    }

    @Override
    public DynamicObject getExistBillNew(Long employeeId) {
        // The second argument is always 0L here.
        return QuitApplyHelper.getInstance().getExistBillNew(employeeId, 0L);
    }

    /**
     * DynamicObject转Map
     * @param quitBill DynamicObject
     * @param quitBillMap Map
     */
    private void dynamicObjectToMap(DynamicObject quitBill, Map<String, Object> quitBillMap) {
        quitBillMap.put("contractenddate", quitBill.getDate("contractenddate"));
        quitBillMap.put("lastworkdate", quitBill.getDate("lastworkdate"));
        // Reference fields are returned as their ids, not as objects; the two dates are returned
        // as Date values.
        quitBillMap.put("quittype", quitBill.getLong("quittype.id"));
        quitBillMap.put("chgreason", quitBill.getLong("chgreason.id"));
    }
}
