/* Service of the collaboration handle pages. */
package kd.hr.htm.business.domain.service.coop.impl;

import java.util.List;

import kd.hr.htm.business.domain.service.coop.ICoopHandleService;

public class CoopHandleServiceImpl implements ICoopHandleService {

    @Override
    public List<String> getCoopPageNumbers() {
        // List.of gives a fixed, unmodifiable list, so callers cannot add page numbers to it.
        return List.of("htm_coophandle");
    }
}
