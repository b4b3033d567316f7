/*
 * Links a newly generated proof application back to its quit application. The proof id is stored
 * on the certify record bound to the quit bill, and the workflow task for hrom_proofapply with the
 * same bill number is pointed at it through businesskey. The method does nothing when the quit
 * bill is not found or the proof id is 0.
 */
package kd.hr.htm.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.htm.mservice.api.IQuitApplyCallbackService;

public class QuitApplyCallbackService implements IQuitApplyCallbackService {

    private static final Log LOGGER = LogFactory.getLog(QuitApplyCallbackService.class);

    /**
     * These helpers are static, so every call shares the same entity accessors.
     */
    private static final HRBaseServiceHelper CERTIFY_SERVICE_HELPER = new HRBaseServiceHelper("htm_certify");
    private static final HRBaseServiceHelper QUITAPPLY_SERVICE_HELPER = new HRBaseServiceHelper("htm_quitapply");
    private static final HRBaseServiceHelper WF_TASK_SERVICE_HELPER = new HRBaseServiceHelper("wf_task");

    @Override
    public void updateQuitBillPloofApplyInfo(Long quitApplyId, Long proofApplyId) {
        DynamicObject quitApplyDy = QUITAPPLY_SERVICE_HELPER.loadOne("id,billno", quitApplyId);
        if (null == quitApplyDy || 0L == proofApplyId) {
            return;
        }
        // 把generate证明单id赋值给证明单咨询流程的业务单据里面
        DynamicObject certifyDy = CERTIFY_SERVICE_HELPER.loadOne("proofapplyid", new QFilter("bizbillid", "=", quitApplyDy.getLong("id")));
        // The id is set only while it is still 0, so a repeated call with another id keeps the
        // first one.
        if (certifyDy != null && 0L == certifyDy.getLong("proofapplyid")) {
            certifyDy.set("proofapplyid", proofApplyId);
            CERTIFY_SERVICE_HELPER.update(new DynamicObject[] {certifyDy});
        }

        // 更新流程详单
        DynamicObject wfTask = WF_TASK_SERVICE_HELPER.loadOne("id,businesskey",
            new QFilter("billno", "=", quitApplyDy.getString("billno")).and(new QFilter("entitynumber", "=", "hrom_proofapply")));
        if (null != wfTask) {
            wfTask.set("businesskey", proofApplyId);
            WF_TASK_SERVICE_HELPER.updateDataOne(wfTask);
        }

    }
}
