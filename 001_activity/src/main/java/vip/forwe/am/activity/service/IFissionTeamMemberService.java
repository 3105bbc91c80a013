/*
 * Service over fission_team_member: CRUD plus the reads behind the team page and the result
 * messages. getTeamMembers takes the viewing unionId beside the team id, since its response
 * carries isCaptain and isMember flags. pushResult handles a whole team, while the two send
 * methods handle one member with one step.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.vo.response.QueryFissionTeamMemberResponse;

public interface IFissionTeamMemberService {
    FissionTeamMember selectById(Long id);

    List<FissionTeamMember> selectList(FissionTeamMember fissionTeamMember);

    int insert(FissionTeamMember fissionTeamMember);

    int update(FissionTeamMember fissionTeamMember);

    boolean deleteById(Long id);

    QueryFissionTeamMemberResponse getTeamMembers(Long teamId, String unionId);

    void pushResult(FissionTeam team);

    /**
     * Takes the step the team reached, while sendFailMsg takes the next step, the one it missed.
     */
    void senSuccessMsg(FissionTeam team, FissionCommissionStep step, FissionTeamMember item);

    void sendFailMsg(FissionTeam team, FissionCommissionStep nextStep, FissionTeamMember item);

    List<FissionTeamMember> selectListByUnionId(String activityId, String unionId);

    QueryFissionTeamMemberResponse.FissionTeamMember getTeamCaptain(Long teamId);

    FissionTeamMember getUserNewTeam(String activityId, String unionId);
}
