/*
 * Completes a process record passed in under "businessObject" using its linked quit bill, the
 * activity instance and that instance's activity scheme. It sets the trigger time and computes a
 * deadline from the activity's SLA hours. The bill's status fields and activity plan are then
 * written and the process record is saved, both inside one transaction. The activity event is
 * recorded only after that transaction closes without error. Each lookup that finds nothing
 * returns the record early, and nothing is saved in that case.
 */
package kd.hr.htm.mservice;

import java.util.Date;
import java.util.HashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.htm.business.domain.repository.QuitApplyHelper;
import kd.hr.htm.business.domain.service.coop.ICoopHandleService;
import kd.hr.htm.business.domain.service.worktable.ITodoTaskCalendarService;
import kd.hr.htm.mservice.api.IActivityFillService;

public class ActivityFillService implements IActivityFillService {

    private static final Log LOG = LogFactory.getLog(ActivityFillService.class);

    @Override
    public DynamicObject afterInvoke(HashMap<String, Object> param) {
        LOG.info("==== ActivityFillService.afterInvoke begin ====");
        DynamicObject businessObject = (DynamicObject)param.get("businessObject");
        LOG.info("==== ActivityFillService.afterInvoke businessObject.getDataEntityState().getFromDatabase() = {} ====", businessObject.getDataEntityState().getFromDatabase());
        // getBillDy yields null when bizbillid is 0 or the query returns no bill; either way the
        // record is returned untouched.
        DynamicObject billDy = getBillDy(businessObject);
        if (billDy == null) {
            LOG.info("==== ActivityFillService.afterInvoke billDy == null ====");
            return businessObject;
        }
        //填充相应信息到流程中间体
        businessObject.set("quitapply_id", businessObject.getLong("bizbillid"));
        // The bill's employee and administrative organisation references are copied onto the
        // process record as they are.
        businessObject.set("employee", billDy.getDynamicObject("bb_em_tid")); //员工
        businessObject.set("dephis", billDy.getDynamicObject("bb_po_adminorg")); //行政组织

        //获取活动实例信息
        DynamicObject activityIns = new HRBaseServiceHelper("hrcs_activityins")
            .queryOriginalOne("activity,actscheme,taskstatus", businessObject.getLong("activityins"));
        // From here on, an early return leaves quitapply_id, employee and dephis set on the object
        // in memory only; nothing has been saved yet.
        if (activityIns == null) {
            LOG.info("==== ActivityFillService.afterInvoke activityIns == null ====");
            return businessObject;
        }
        // This activity id selects the matching entry in the scheme below and is also stored on
        // the record.
        long activityId = activityIns.getLong("activity");
        businessObject.set("activity_id", activityId);

        //获取活动方案
        long activitySchemeId = activityIns.getLong("actscheme");
        DynamicObject activitySchemeDy = new HRBaseServiceHelper("hrcs_activityscheme").loadOne(activitySchemeId);
        if (activitySchemeDy == null) {
            LOG.info("==== ActivityFillService.afterInvoke activitySchemeDy == null ====");
            return businessObject;
        }

        //获取流程分录
        DynamicObjectCollection actschemEntries = activitySchemeDy.getDynamicObjectCollection("actschemeentry");
        if (actschemEntries == null || actschemEntries.size() == 0) {
            LOG.info("==== ActivityFillService.afterInvoke actschemEntries == null || actschemEntries.size() == 0 ====");
            return businessObject;
        }

        //获取分录中对应活动信息
        DynamicObject actSchemeEntry = actschemEntries.stream()
            .filter((DynamicObject dy) -> activityId == dy.getLong("activity_id")).findFirst().orElse(null);
        if (actSchemeEntry == null) {
            LOG.info("==== ActivityFillService.afterInvoke actSchemeEntry == null ====");
            return businessObject;
        }

        //获取活动对应的活动定义时效信息
        DynamicObjectCollection actInfoEntries = actSchemeEntry.getDynamicObjectCollection("actinfo");
        if (actInfoEntries == null || actInfoEntries.size() == 0) {
            LOG.info("==== ActivityFillService.afterInvoke actInfoEntries == null || actInfoEntries.size() == 0 ====");
            return businessObject;
        }
        // Only the first actinfo row's sla is read, and it is treated as hours. Example: trigger
        // at 10:00 with sla 24 gives a deadline of 10:00 the next day; sla 0 makes the deadline
        // equal the trigger time.
        int sla = actInfoEntries.get(0).getInt("sla");
        //填充流程详单信息
        Date date = new Date();
        businessObject.set("triggertime", date);
        businessObject.set("deadline", HRDateTimeUtils.addHour(date, sla));
        businessObject.set("createtime", date);
        businessObject.set("modifytime", date);

        //更新单据的相关字段信息
        String dataEntityName = businessObject.getDataEntityType().getName();
        LOG.info("==== ActivityFillService.afterInvoke dataEntityName = {} ====", dataEntityName);
        long bindBizId = businessObject.getLong("id");
        // The bill update and the record save below share this transaction scope, so a failure in
        // either rolls back both.
        TXHandle txHandle = TX.required();
        try {
            // The collaboration page list is checked first, so a name in that list never reaches
            // the branches below.
            if (ICoopHandleService.getInstance().getCoopPageNumbers().contains(dataEntityName)) { // 协同单据
                billDy.set("activitystatus", activityIns.getString("taskstatus"));
            } else if ("htm_interviewhandle".equals(dataEntityName)) { // 面谈单据
                // Interview records keep the status on both the bill and the process record.
                billDy.set("interviewstatus", activityIns.getString("taskstatus"));
                businessObject.set("interviewstatus", activityIns.getString("taskstatus"));
            } else if ("htm_filetransletterhandle".equals(dataEntityName)
                || "htm_admintroletter".equals(dataEntityName)) { // 文件转递单/组织关系证明单/不更新单据
            } else if ("htm_certify".equals(dataEntityName)) { // 证明单
                billDy.set("activitystatus", activityIns.getString("taskstatus"));
            }
            // The activity plan is written for every entity name, including the ones whose branch
            // changes nothing.
            billDy.set("activityplan", activitySchemeDy);

            QuitApplyHelper.getInstance().update(billDy);
            SaveServiceHelper.update(businessObject);

            LOG.info("==== ActivityFillService.afterInvoke businessObject update end  ====");
        } catch (Exception exception) {
            // Marking rollback before rethrowing makes close() undo the bill update if the later
            // save fails. The caller still receives the original exception.
            txHandle.markRollback(); // 发生异常标记回滚
            LOG.error(exception);
            throw exception;
        } finally {
            txHandle.close();
        }

        // This runs only after a successful commit and outside the transaction, so an error here
        // does not undo the saved data.
        ITodoTaskCalendarService.getInstance().recordActivityEvent(dataEntityName, bindBizId);

        LOG.info("==== ActivityFillService.afterInvoke end ====");
        return businessObject;
    }

    @Override
    public DynamicObject getBillDy(DynamicObject businessObject) {
        long billId = businessObject.getLong("bizbillid");
        // A bizbillid of 0 means no quit bill is linked.
        if (billId == 0L) {
            return null;
        }
        // Only the fields that afterInvoke reads or writes are loaded; this partial object is what
        // gets passed to the update.
        return QuitApplyHelper.getInstance().queryOne("activityplan,activitystatus,interviewstatus,bb_em_tid,bb_po_adminorg",
            billId);
    }
}
