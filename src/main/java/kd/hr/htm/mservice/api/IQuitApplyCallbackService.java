/* Micro-service that links a proof application back to its quit bill. */
package kd.hr.htm.mservice.api;

public interface IQuitApplyCallbackService {

    void updateQuitBillPloofApplyInfo(Long quitApplyId, Long proofApplyId);
}
