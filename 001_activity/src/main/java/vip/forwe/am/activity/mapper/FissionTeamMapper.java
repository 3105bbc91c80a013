package vip.forwe.am.activity.mapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.vo.QueryFissionTeamStatisticsExportVO;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsExportRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsPageRequest;
import vip.forwe.am.activity.vo.response.QueryFissionTeamStatisticsPageResponse;

public interface FissionTeamMapper {
    FissionTeam selectById(Long id);

    List<FissionTeam> selectList(FissionTeam fissionTeam);

    int insert(FissionTeam fissionTeam);

    int update(FissionTeam fissionTeam);

    int deleteById(Long id);

    /**
     * The team of the activity that the user opened on the day of date.
     */
    FissionTeam getUserTodayCreateTeam(@Param("activityId") String activityId, @Param("unionId") String unionId, @Param("date") Date date);

    /**
     * The member row with which the user joined a team of the activity on the day of date.
     */
    FissionTeamMember getUserTodayJoinTeam(@Param("activityId") String activityId, @Param("unionId") String unionId, @Param("date") Date date);

    /**
     * Teams created on the day of date that wait for the draw.
     */
    List<FissionTeam> selectListByDate(Date date);

    /**
     * Teams created on the day of date that are still forming now wait for the draw.
     */
    int updateTeamWaitStatus(Date date);

    List<QueryFissionTeamStatisticsPageResponse> getTeamStatisticsByDate(QueryFissionTeamStatisticsPageRequest request);

    List<QueryFissionTeamStatisticsExportVO> exprotTeamStatisticsByDate(QueryFissionTeamStatisticsExportRequest request);
}
