package vip.forwe.am.activity.mapper;

import java.util.List;

import vip.forwe.am.activity.domain.FissionCommissionStep;

public interface FissionCommissionStepMapper {
    FissionCommissionStep selectById(Long id);

    List<FissionCommissionStep> selectList(FissionCommissionStep fissionCommissionStep);

    int insert(FissionCommissionStep fissionCommissionStep);

    int update(FissionCommissionStep fissionCommissionStep);

    int deleteById(Long id);

    /**
     * The step with the smallest minMember above memberCount.
     */
    FissionCommissionStep getNextStepByMemberCount(Integer memberCount);

    FissionCommissionStep getMaxStep();

    /**
     * The step with the largest minMember not above memberCount.
     */
    FissionCommissionStep getSatisfyStep(Integer memberCount);
}
