/* Service of the collaboration handle pages. */
package kd.hr.htm.business.domain.service.coop;

import java.util.List;

import kd.hr.htm.business.domain.service.coop.impl.CoopHandleServiceImpl;

public interface ICoopHandleService {

    static ICoopHandleService getInstance() {
        return new CoopHandleServiceImpl();
    }

    /** The entity numbers of the collaboration handle pages. */
    List<String> getCoopPageNumbers();
}
