/* Stand-in for the platform's operation service: stores the bills with the operation's status. */
package kd.bos.servicehelper.operation;

import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MemoryStore;
import kd.bos.entity.operate.result.OperationResult;

public class OperationServiceHelper {

    private static final Map<String, String> BILL_STATUS = Map.of("save", "A", "submit", "B", "submiteffectlist", "C");

    public static OperationResult executeOperate(String opKey, String entityNumber, DynamicObject[] bills,
        OperateOption option) {
        OperationResult result = new OperationResult();
        // Only save, submit and submiteffectlist are known here, each writing a fixed billstatus
        // and storing the bill. The option is ignored, unlike the platform, which runs the
        // entity's configured operation.
        String billStatus = BILL_STATUS.get(opKey);
        result.setSuccess(billStatus != null);
        if (billStatus == null) {
            result.setMessage("unknown operation " + opKey);
            return result;
        }
        for (DynamicObject bill : bills) {
            bill.set("billstatus", billStatus);
            result.getSuccessPkIds().add(MemoryStore.put(entityNumber, bill));
        }
        return result;
    }
}
