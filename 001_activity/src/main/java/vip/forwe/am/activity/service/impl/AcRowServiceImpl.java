/*
 * Spring service for AcRow records that hands each call straight to AcRowMapper and returns its
 * result. Insert is the one method that adds a step of its own: it stamps the creation time before
 * the write.
 */
package vip.forwe.am.activity.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.activity.domain.AcRow;
import vip.forwe.am.activity.mapper.AcRowMapper;
import vip.forwe.am.activity.service.IAcGoodsService;
import vip.forwe.am.activity.service.IAcRowService;
import vip.forwe.am.common.utils.DateUtils;

@Service
public class AcRowServiceImpl implements IAcRowService {

    @Autowired
    private AcRowMapper acRowMapper;

    @Autowired
    private IAcGoodsService goodsService;

    @Override
    public AcRow selectAcRowById(Long id) {
        return acRowMapper.selectAcRowById(id);
    }

    @Override
    public List<AcRow> selectAcRowList(AcRow acRow) {
        return acRowMapper.selectAcRowList(acRow);
    }

    @Override
    public int insertAcRow(AcRow acRow) {
        // The creation time is set here, so callers do not supply it, and it overwrites any value
        // already on the object.
        acRow.setCreateTime(DateUtils.getNowDate());
        return acRowMapper.insertAcRow(acRow);
    }

    @Override
    public int updateAcRow(AcRow acRow) {
        return acRowMapper.updateAcRow(acRow);
    }

    @Override
    public int deleteAcRowByIds(Long[] ids) {
        return acRowMapper.deleteAcRowByIds(ids);
    }

    @Override
    public int deleteAcRowById(Long id) {
        return acRowMapper.deleteAcRowById(id);
    }

    @Override
    public int deleteAcRowByActivityId(Long activityId) {
        // Deletes every row tied to one activity id rather than to row ids, so a whole activity's
        // rows can be cleared in one call.
        return acRowMapper.deleteAcRowByActivityId(activityId);
    }

}
