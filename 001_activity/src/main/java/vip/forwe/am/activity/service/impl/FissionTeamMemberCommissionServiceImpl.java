/*
 * Spring service registered as fissionTeamMemberCommissionService that passes each CRUD call for
 * team member commission records straight to its mapper. No method adds logic of its own.
 */
package vip.forwe.am.activity.service.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import vip.forwe.am.activity.domain.FissionTeamMemberCommission;
import vip.forwe.am.activity.mapper.FissionTeamMemberCommissionMapper;
import vip.forwe.am.activity.service.IFissionTeamMemberCommissionService;

@Service("fissionTeamMemberCommissionService")
public class FissionTeamMemberCommissionServiceImpl implements IFissionTeamMemberCommissionService
{
    @Resource
    private FissionTeamMemberCommissionMapper fissionTeamMemberCommissionMapper;

    @Override
    public FissionTeamMemberCommission selectById(Long id)
    {
        return fissionTeamMemberCommissionMapper.selectById(id);
    }

    @Override
    public List<FissionTeamMemberCommission> selectList(FissionTeamMemberCommission fissionTeamMemberCommission)
    {
        return fissionTeamMemberCommissionMapper.selectList(fissionTeamMemberCommission);
    }

    @Override
    public int insert(FissionTeamMemberCommission fissionTeamMemberCommission)
    {
        return fissionTeamMemberCommissionMapper.insert(fissionTeamMemberCommission);
    }

    @Override
    public int update(FissionTeamMemberCommission fissionTeamMemberCommission)
    {
        return fissionTeamMemberCommissionMapper.update(fissionTeamMemberCommission);
    }

    @Override
    public boolean deleteById(Long id)
    {
        // The mapper's affected-row count becomes a boolean: true when at least one row was
        // removed, false when the id matched nothing.
        return fissionTeamMemberCommissionMapper.deleteById(id) > 0;
    }

}
