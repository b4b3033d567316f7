/* Stand-in for a platform page: one bill open under a page id; its operations run on that bill. */
package kd.bos.mvc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class BillFormView implements IFormView, IClientViewProxy {

    private final DynamicObject bill;
    private final List<Object> actions = new ArrayList<>();

    private BillFormView(DynamicObject bill) {
        this.bill = bill;
    }

    public static void open(String pageId, DynamicObject bill) {
        SessionManager.getCurrent().views.put(pageId, new BillFormView(bill));
    }

    @Override
    public OperationResult invokeOperation(String opKey) {
        return invokeOperation(opKey, OperateOption.create());
    }

    @Override
    public OperationResult invokeOperation(String opKey, OperateOption option) {
        OperationResult result = OperationServiceHelper.executeOperate(opKey, bill.getDataEntityType().getName(),
            new DynamicObject[] {bill}, option);
        actions.add(Map.of("opkey", opKey, "success", result.isSuccess()));
        return result;
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    /** The client actions since the last call. */
    @Override
    public List<Object> getActionResult() {
        List<Object> result = new ArrayList<>(actions);
        actions.clear();
        return result;
    }
}
