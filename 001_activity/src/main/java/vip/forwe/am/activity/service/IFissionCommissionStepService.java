/*
 * Service over fission_commission_step; deleteById reports success as a boolean rather than a row
 * count, and getNextStep looks a tier up from a team id rather than from a member count.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.vo.response.QueryFissionTeamNextStepResponse;

public interface IFissionCommissionStepService {
    FissionCommissionStep selectById(Long id);

    List<FissionCommissionStep> selectList(FissionCommissionStep fissionCommissionStep);

    int insert(FissionCommissionStep fissionCommissionStep);

    int update(FissionCommissionStep fissionCommissionStep);

    boolean deleteById(Long id);

    QueryFissionTeamNextStepResponse getNextStep(Long teamId);
}
