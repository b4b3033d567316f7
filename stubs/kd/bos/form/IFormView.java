/* Stand-in for the platform's form view: an open page's operations and services. */
package kd.bos.form;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;

public interface IFormView {

    OperationResult invokeOperation(String opKey);

    OperationResult invokeOperation(String opKey, OperateOption option);

    <T> T getService(Class<T> type);
}
