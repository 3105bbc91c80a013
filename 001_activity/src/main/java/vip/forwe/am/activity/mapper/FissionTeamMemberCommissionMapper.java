/*
 * MyBatis mapper for fission_team_member_commission offering single-row reads, writes and deletes
 * by numeric id, plus selectList, which takes a FissionTeamMemberCommission as its query
 * parameter.
 */
package vip.forwe.am.activity.mapper;

import java.util.List;

import vip.forwe.am.activity.domain.FissionTeamMemberCommission;

public interface FissionTeamMemberCommissionMapper {
    FissionTeamMemberCommission selectById(Long id);

    List<FissionTeamMemberCommission> selectList(FissionTeamMemberCommission fissionTeamMemberCommission);

    int insert(FissionTeamMemberCommission fissionTeamMemberCommission);

    int update(FissionTeamMemberCommission fissionTeamMemberCommission);

    int deleteById(Long id);
}
