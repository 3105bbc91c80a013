package vip.forwe.am.activity.mapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.vo.response.QueryFissionTeamMemberResponse;

public interface FissionTeamMemberMapper {
    FissionTeamMember selectById(Long id);

    List<FissionTeamMember> selectList(FissionTeamMember fissionTeamMember);

    int insert(FissionTeamMember fissionTeamMember);

    int update(FissionTeamMember fissionTeamMember);

    int deleteById(Long id);

    Integer getTeamMemberCount(Long teamId);

    /**
     * Members of the team who joined on the day of date.
     */
    List<FissionTeamMember> getTeamMembersByJoinTime(@Param("teamId") Long teamId, @Param("date") Date date);

    QueryFissionTeamMemberResponse.FissionTeamMember getTeamCaptain(Long teamId);

    /**
     * The team's type-2 members, in join order.
     */
    List<QueryFissionTeamMemberResponse.FissionTeamMember> getTeamMemberList(Long teamId);

    /**
     * The id of the team the user opened on the day of date.
     */
    Long getUserCreateTeamIdByDate(@Param("date") Date date, @Param("unionId") String unionId);

    List<FissionTeamMember> selectListByUnionId(@Param("activityId") String activityId, @Param("unionId") String unionId);

    FissionTeamMember getUserNewTeam(@Param("activityId") String activityId, @Param("unionId") String unionId);
}
