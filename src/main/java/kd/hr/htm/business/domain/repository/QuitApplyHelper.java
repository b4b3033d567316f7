/* Repository of the quit bills (entity htm_quitapply). */
package kd.hr.htm.business.domain.repository;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Eager singleton reached through getInstance. All its reads and writes go through one helper
 * bound to htm_quitapply.
 */
public class QuitApplyHelper {

    private static final QuitApplyHelper INSTANCE = new QuitApplyHelper();
    private final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("htm_quitapply");

    public static QuitApplyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * fields is a comma-separated list of the fields to load.
     */
    public DynamicObject queryOne(String fields, long billId) {
        return serviceHelper.loadOne(fields, billId);
    }

    public void update(DynamicObject bill) {
        serviceHelper.updateDataOne(bill);
    }

    /** The employee's quit bill other than billId, or null. */
    public DynamicObject getExistBillNew(long employeeId, long billId) {
        // Matches bills whose employee reference id is employeeId and whose own id is not billId,
        // so an existing bill can be checked for another bill of the same employee. Only billno,
        // billstatus and the employee reference are loaded.
        return serviceHelper.loadOne("billno,billstatus,bb_em_tid",
            new QFilter("bb_em_tid.id", "=", employeeId).and(new QFilter("id", "!=", billId)));
    }
}
