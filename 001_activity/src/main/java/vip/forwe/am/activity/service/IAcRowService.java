/*
 * Service contract for ac_row whose methods match AcRowMapper one for one, including deleting all
 * rows of an activity.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.AcRow;

public interface IAcRowService {
    AcRow selectAcRowById(Long id);

    List<AcRow> selectAcRowList(AcRow acRow);

    int insertAcRow(AcRow acRow);

    int updateAcRow(AcRow acRow);

    int deleteAcRowByIds(Long[] ids);

    int deleteAcRowById(Long id);

    int deleteAcRowByActivityId(Long activityId);
}
