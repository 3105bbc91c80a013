/*
 * Service over fission_team_member_commission with the same five CRUD methods as its mapper,
 * except that deleteById answers with a boolean instead of a row count.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.FissionTeamMemberCommission;

public interface IFissionTeamMemberCommissionService {
    FissionTeamMemberCommission selectById(Long id);

    List<FissionTeamMemberCommission> selectList(FissionTeamMemberCommission fissionTeamMemberCommission);

    int insert(FissionTeamMemberCommission fissionTeamMemberCommission);

    int update(FissionTeamMemberCommission fissionTeamMemberCommission);

    boolean deleteById(Long id);
}
