/*
 * Manages fission commission steps. Beside plain CRUD, getNextStep tells a team how many more
 * members it needs for the next packing step. It reads the team's member count from the team
 * member mapper, asks the step mapper for the step that matches that count, and falls back to the
 * highest step. It returns the shortfall together with that step's packing description.
 */
package vip.forwe.am.activity.service.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.mapper.FissionCommissionStepMapper;
import vip.forwe.am.activity.mapper.FissionTeamMemberMapper;
import vip.forwe.am.activity.service.IFissionCommissionStepService;
import vip.forwe.am.activity.vo.response.QueryFissionTeamNextStepResponse;

@Service("fissionCommissionStepService")
public class FissionCommissionStepServiceImpl implements IFissionCommissionStepService
{
    @Resource
    private FissionCommissionStepMapper fissionCommissionStepMapper;

    @Resource
    private FissionTeamMemberMapper teamMemberMapper;

    @Override
    public FissionCommissionStep selectById(Long id)
    {
        return fissionCommissionStepMapper.selectById(id);
    }

    @Override
    public List<FissionCommissionStep> selectList(FissionCommissionStep fissionCommissionStep)
    {
        return fissionCommissionStepMapper.selectList(fissionCommissionStep);
    }

    @Override
    public int insert(FissionCommissionStep fissionCommissionStep)
    {
        return fissionCommissionStepMapper.insert(fissionCommissionStep);
    }

    @Override
    public int update(FissionCommissionStep fissionCommissionStep)
    {
        return fissionCommissionStepMapper.update(fissionCommissionStep);
    }

    @Override
    public boolean deleteById(Long id)
    {
        return fissionCommissionStepMapper.deleteById(id) > 0;
    }

    @Override
    public QueryFissionTeamNextStepResponse getNextStep(Long teamId) {
        QueryFissionTeamNextStepResponse response = new QueryFissionTeamNextStepResponse();
        // 获取当前团队人数，确定下一打包阶段
        Integer totalMember = teamMemberMapper.getTeamMemberCount(teamId);
        if (null == totalMember) {
            totalMember = 0;
        }
        // How the step is chosen for a given count is defined by the mapper query.
        FissionCommissionStep nextStep = fissionCommissionStepMapper.getNextStepByMemberCount(totalMember);
        // When no step lies above the current count, the highest step is reported instead, and
        // a team that has reached it needs no more members.
        if (null == nextStep) {
            nextStep = fissionCommissionStepMapper.getMaxStep();
        }
        // The shortfall is clamped at zero. For a step with minMember 10: a team of 7 gets 3, and
        // a team of 12 at the top step gets max(0, -2) = 0. Precondition: at least one step
        // exists, so getMaxStep returns a row.
        response.setMinMember(Math.max(0, nextStep.getMinMember().intValue() - totalMember.intValue()));
        // The description comes from the same step used for the shortfall, so the two values
        // always describe the same step.
        response.setPackingDesc(nextStep.getPackingDesc());
        return response;
    }
}
