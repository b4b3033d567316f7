/*
 * Exercises the quit micro-services against the in-memory store: filling a process record from its
 * bill, linking a proof application, reading, creating and submitting quit bills, reading an
 * activity's buttons and running an operation on an open page. Before each test, seed empties the
 * store, refills it and reopens page1, so one test's writes do not reach the next. Results are
 * checked by loading records back through HRBaseServiceHelper.
 */
package kd.hr.htm.mservice;

import static kd.bos.PlatformExample.record;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import kd.bos.PlatformExample;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MemoryStore;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.htm.mservice.api.IActivityFillService;
import kd.hr.htm.mservice.api.IQuitApplyCallbackService;
import kd.hr.htm.mservice.api.IQuitBillQuery;
import kd.hr.htm.mservice.api.IShareService;

class QuitServicesTest {

    private final IActivityFillService fillService = new ActivityFillService();
    private final IQuitApplyCallbackService callbackService = new QuitApplyCallbackService();
    private final IQuitBillQuery quitBillQuery = new QuitBillQuery();
    private final IShareService shareService = new ShareServiceImpl();

    @BeforeEach
    void seed() {
        PlatformExample.seed();
    }

    private static DynamicObject load(String entity, long id) {
        return new HRBaseServiceHelper(entity).loadOne(id);
    }

    private DynamicObject fill(DynamicObject businessObject) {
        // afterInvoke takes a HashMap and reads the record under "businessObject", so the
        // immutable Map.of is copied first.
        return fillService.afterInvoke(new HashMap<>(Map.of("businessObject", businessObject)));
    }

    private static DynamicObject event(long bizId) {
        // Gives the calendar event stored for a business id, or null when none was recorded.
        return new HRBaseServiceHelper("htm_todotaskcalendar").loadOne("entitynumber", new QFilter("bizid", "=", bizId));
    }

    @Test
    void afterInvokeFillsAndSavesTheRecordWithTheBill() {
        DynamicObject filled = fill(load("htm_coophandle", 9L));
        // The seeded scheme 7 gives activity 5 an sla of 24. The deadline must therefore lie 24 ×
        // 3,600,000 = 86,400,000 ms after triggertime.
        assertEquals(24 * 3_600_000L, filled.getDate("deadline").getTime() - filled.getDate("triggertime").getTime());
        DynamicObject saved = load("htm_coophandle", 9L);
        assertEquals(filled.getDate("deadline"), saved.getDate("deadline"));
        // Employee 11 comes from the bb_em_tid of bill 1, the record's bizbillid.
        assertEquals(11L, saved.getLong("employee.id"));
        DynamicObject bill = load("htm_quitapply", 1L);
        assertEquals("processing", bill.getString("activitystatus"));
        // Plan 7 is the actscheme of activity instance 6.
        assertEquals(7L, bill.getLong("activityplan.id"));
        assertEquals("htm_coophandle", event(9L).getString("entitynumber"));
    }

    @ParameterizedTest
    @CsvSource({"htm_certify,processing,", "htm_interviewhandle,,processing", "htm_filetransletterhandle,,"})
    void afterInvokeWritesTheStatusOfTheEntitysBranch(String entity, String activityStatus, String interviewStatus) {
        DynamicObject businessObject = record(entity, "bizbillid", 1L, "activityins", 6L);
        // The record is stored first because filling writes it back, and updating an unstored
        // record throws.
        MemoryStore.put(entity, businessObject);
        fill(businessObject);
        DynamicObject bill = load("htm_quitapply", 1L);
        assertEquals(activityStatus, bill.getString("activitystatus"));
        assertEquals(interviewStatus, bill.getString("interviewstatus"));
        assertEquals(interviewStatus, load(entity, businessObject.getLong("id")).getString("interviewstatus"));
        assertEquals(7L, bill.getLong("activityplan.id"));
    }

    @Test
    void afterInvokeRollsTheBillBackWhenTheRecordSaveFails() {
        // Id 99 was never stored, so the write-back of the record fails with
        // IllegalStateException.
        DynamicObject unsaved = record("htm_coophandle", "id", 99L, "bizbillid", 1L, "activityins", 6L);
        assertThrows(IllegalStateException.class, () -> fill(unsaved));
        // After the failure, neither the bill's status nor a calendar event may remain.
        assertNull(load("htm_quitapply", 1L).get("activitystatus"));
        assertNull(event(99L));
    }

    @Test
    void updateQuitBillPloofApplyInfoLinksTheProofAndKeepsAnIdAlreadySet() {
        // Certify record 8 and workflow task 10 both belong to bill 1, through bizbillid and
        // through billno QA-001.
        callbackService.updateQuitBillPloofApplyInfo(1L, 500L);
        assertEquals(500L, load("htm_certify", 8L).getLong("proofapplyid"));
        assertEquals(500L, load("wf_task", 10L).getLong("businesskey"));
        // A second call with 600 must leave 500 in place, because an id that is already set is
        // kept.
        callbackService.updateQuitBillPloofApplyInfo(1L, 600L);
        assertEquals(500L, load("htm_certify", 8L).getLong("proofapplyid"));
    }

    @Test
    void queryQuitBillByIdGivesTheDatesAndReferenceIds() {
        assertEquals(Map.of("contractenddate", new Date(1798675200000L), "lastworkdate", new Date(1796083200000L),
            "quittype", 31L, "chgreason", 41L), quitBillQuery.queryQuitBillById(1L));
        // An unknown bill gives an empty map, not null.
        assertEquals(Map.of(), quitBillQuery.queryQuitBillById(999L));
    }

    @Test
    void createSubmitAndSubmitEffectiveRunTheirOperations() {
        List<DynamicObject> bills = List.of(record("htm_quitapplybasebill", "billno", "QA-002"));
        // The bill has no id, so the store assigns one and writes it onto this record. The same
        // list then carries that id through the submit calls below.
        long id = (Long) quitBillQuery.createQuitBill(bills).getSuccessPkIds().get(0);
        assertEquals("A", load("htm_quitapplybasebill", id).getString("billstatus"));
        assertTrue(quitBillQuery.submitQuitBill(bills, "QUIT_APPLY").isSuccess());
        // The QUIT_APPLY type stores the bill under htm_quitapply with status B. Create and
        // submitEffective use htm_quitapplybasebill.
        assertEquals("B", load("htm_quitapply", id).getString("billstatus"));
        quitBillQuery.submitEffectiveQuitBill(bills);
        assertEquals("C", load("htm_quitapplybasebill", id).getString("billstatus"));
    }

    @Test
    void submitQuitBillWithAnUnknownTypeFailsAndStoresNothing() {
        OperationResult result = quitBillQuery.submitQuitBill(List.of(record("htm_quitapply", "billno", "QA-003")), "NO_TYPE");
        assertFalse(result.isSuccess());
        assertEquals("can not find applyType", result.getMessage());
        // The failed submit stored no bill numbered QA-003.
        assertNull(new HRBaseServiceHelper("htm_quitapply").loadOne("billno", new QFilter("billno", "=", "QA-003")));
    }

    @Test
    void getExistBillNewFindsTheEmployeesBill() {
        // Bill 1 belongs to employee 11. Employee 12 has no bill.
        assertEquals(1L, quitBillQuery.getExistBillNew(11L).getLong("id"));
        assertNull(quitBillQuery.getExistBillNew(12L));
    }

    @Test
    void getButtonViewByActivityIdGivesTheActivitysButtons() {
        assertEquals(Map.of("agree", true, "reject", false), shareService.getButtonViewByActivityId(Map.of("activityId", 5L)));
        // Activity 55 does not exist, so the result is an empty map.
        assertEquals(Map.of(), shareService.getButtonViewByActivityId(Map.of("activityId", 55L)));
    }

    @Test
    void invokeOperationRunsTheOperationOnTheOpenPage() {
        Map<String, Object> result = shareService.invokeOperation("page1", "submit", null);
        assertTrue(((OperationResult) result.get("operationResult")).isSuccess());
        // "acts" holds the client actions the page recorded for this operation.
        assertEquals(List.of(Map.of("opkey", "submit", "success", true)), result.get("acts"));
        // The operation ran on bill 1, the bill open on page1, and stored it with status B.
        assertEquals("B", load("htm_quitapply", 1L).getString("billstatus"));
        // No page is open under "nopage", so the result is an empty map.
        assertEquals(Map.of(), shareService.invokeOperation("nopage", "submit", null));
    }
}
