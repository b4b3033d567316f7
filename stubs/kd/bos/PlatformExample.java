/* Start example, a stand-in for the platform: puts data into the store, opens a page and calls every job. */
package kd.bos;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MemoryStore;
import kd.bos.mvc.BillFormView;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.htm.mservice.*;
import kd.hr.htm.mservice.api.*;

/**
 * seed() first empties the store, so each run starts from the same records. The seeded records
 * point at one another by id: coophandle 9 and certify 8 refer to quit bill 1 and activity
 * instance 6. That instance refers to activity 5 and scheme 7, and wf_task 10 carries the quit
 * bill's number QA-001. The later calls then read and update those linked records.
 */
public final class PlatformExample {

    public static void main(String[] args) {
        seed();
        IActivityFillService fillService = new ActivityFillService();
        IQuitApplyCallbackService callbackService = new QuitApplyCallbackService();
        IQuitBillQuery quitBillQuery = new QuitBillQuery();
        IShareService shareService = new ShareServiceImpl();

        HashMap<String, Object> param = new HashMap<>();
        param.put("businessObject", new HRBaseServiceHelper("htm_coophandle").loadOne(9L));
        System.out.println("afterInvoke: " + fillService.afterInvoke(param));
        callbackService.updateQuitBillPloofApplyInfo(1L, 500L);
        System.out.println("updateQuitBillPloofApplyInfo: " + new HRBaseServiceHelper("htm_certify").loadOne(8L)
            + " " + new HRBaseServiceHelper("wf_task").loadOne(10L));
        System.out.println("queryQuitBillById: " + quitBillQuery.queryQuitBillById(1L));
        List<DynamicObject> bills = List.of(record("htm_quitapplybasebill", "billno", "QA-002"));
        System.out.println("createQuitBill: " + quitBillQuery.createQuitBill(bills));
        System.out.println("submitQuitBill: " + quitBillQuery.submitQuitBill(bills, "QUIT_APPLY"));
        System.out.println("submitEffectiveQuitBill: " + quitBillQuery.submitEffectiveQuitBill(bills));
        System.out.println("getExistBillNew: " + quitBillQuery.getExistBillNew(11L));
        System.out.println("getButtonViewByActivityId: " + shareService.getButtonViewByActivityId(Map.of("activityId", 5L)));
        System.out.println("invokeOperation: " + shareService.invokeOperation("page1", "submit", null));
    }

    /** Puts the example's records into the store and opens the page "page1" on quit bill 1. */
    public static void seed() {
        MemoryStore.restore(new HashMap<>());
        MemoryStore.put("htm_quitapply", record("", "id", 1L, "billno", "QA-001", "bb_em_tid", record("employee", "id", 11L),
            "bb_po_adminorg", record("adminorg", "id", 21L), "contractenddate", new Date(1798675200000L),
            "lastworkdate", new Date(1796083200000L), "quittype", record("quittype", "id", 31L),
            "chgreason", record("quitreason", "id", 41L)));
        MemoryStore.put("hrcs_activity", record("", "id", 5L, "buttonentry", rows(record("", "buttonkey", "agree", "visible", true),
            record("", "buttonkey", "reject", "visible", false))));
        MemoryStore.put("hrcs_activityins", record("", "id", 6L, "activity", 5L, "actscheme", 7L, "taskstatus", "processing"));
        MemoryStore.put("hrcs_activityscheme", record("", "id", 7L, "actschemeentry",
            rows(record("", "activity_id", 5L, "actinfo", rows(record("", "sla", 24))))));
        MemoryStore.put("htm_certify", record("", "id", 8L, "bizbillid", 1L, "activityins", 6L, "proofapplyid", 0L));
        MemoryStore.put("htm_coophandle", record("", "id", 9L, "bizbillid", 1L, "activityins", 6L));
        MemoryStore.put("wf_task", record("", "id", 10L, "billno", "QA-001", "entitynumber", "hrom_proofapply", "businesskey", 0L));
        BillFormView.open("page1", new HRBaseServiceHelper("htm_quitapply").loadOne(1L));
    }

    public static DynamicObject record(String entity, Object... fieldsAndValues) {
        DynamicObject record = new DynamicObject(entity);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.set((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return record;
    }

    private static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(List.of(rows));
        return collection;
    }
}
