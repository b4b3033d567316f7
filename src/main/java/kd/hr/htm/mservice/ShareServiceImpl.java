/*
 * Serves shared quit-process actions. Button lookup by activity is passed straight to one
 * QuitShareServiceImpl. invokeOperation runs an operation on a form view from the current session,
 * chosen by page id. It returns the operation result and the client actions under two fixed keys.
 */
package kd.hr.htm.mservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.mvc.SessionManager;
import kd.hr.htm.business.application.service.IQuitShareService;
import kd.hr.htm.business.application.service.impl.QuitShareServiceImpl;
import kd.hr.htm.mservice.api.IShareService;

public class ShareServiceImpl implements IShareService {

    private static final String OPERATION_RESULT = "operationResult";
    private static final String ACTS = "acts";
    /**
     * A single instance serves every call to this class.
     */
    private static final IQuitShareService quitshareservice =  new QuitShareServiceImpl();

    @Override
    public Map<String, Object> getButtonViewByActivityId(Map<String, Object> params) {
        return quitshareservice.getButtonViewByActivityId(params);
    }

    @Override
    public Map<String, Object> invokeOperation(String pageId, String opkey, OperateOption operateOption) {
        Map<String, Object> resultMap = new HashMap<>(2);
        IFormView formView = SessionManager.getCurrent().getView(pageId);
        if (formView == null) {
            // An unknown page id yields an empty map with neither key present, so callers must
            // check for the keys.
            return Collections.emptyMap();
        }

        OperationResult operationResult;
        // A null option selects the overload that takes only the operation key.
        if (operateOption == null) {
            operationResult = formView.invokeOperation(opkey);
        } else {
            operationResult = formView.invokeOperation(opkey, operateOption);
        }
        // When the view has no IClientViewProxy service, "acts" stays an empty list.
        List<Object> acts = new ArrayList<>(0);
        IClientViewProxy clientViewProxy = formView.getService(IClientViewProxy.class);
        if (clientViewProxy != null) {
            acts = clientViewProxy.getActionResult();
        }

        resultMap.put(OPERATION_RESULT, operationResult);
        resultMap.put(ACTS, acts);
        return resultMap;
    }
}
