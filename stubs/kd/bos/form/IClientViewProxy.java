/* Stand-in for the platform's client proxy: the actions a page sends to its client. */
package kd.bos.form;

import java.util.List;

public interface IClientViewProxy {

    List<Object> getActionResult();
}
