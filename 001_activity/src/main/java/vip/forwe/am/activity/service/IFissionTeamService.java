/*
 * Team lifecycle service: add opens a team from an AddFissionTeamRequest, join adds a member to an
 * existing team, and two scheduled jobs close each day. getUserTeamId finds a user's latest team
 * in an activity, and the two statistics methods pass their date range straight to
 * FissionTeamMapper.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.vo.QueryFissionTeamStatisticsExportVO;
import vip.forwe.am.activity.vo.request.AddFissionTeamRequest;
import vip.forwe.am.activity.vo.request.JoinFissionTeamRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsExportRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsPageRequest;
import vip.forwe.am.activity.vo.request.QueryUserTeamIdRequest;
import vip.forwe.am.activity.vo.response.AddFissionTeamResponse;
import vip.forwe.am.activity.vo.response.QueryFissionTeamStatisticsPageResponse;
import vip.forwe.am.activity.vo.response.QueryUserTeamIdResponse;

public interface IFissionTeamService {
    FissionTeam selectById(Long id);

    List<FissionTeam> selectList(FissionTeam fissionTeam);

    int insert(FissionTeam fissionTeam);

    int update(FissionTeam fissionTeam);

    boolean deleteById(Long id);

    AddFissionTeamResponse add(AddFissionTeamRequest request);

    Integer join(JoinFissionTeamRequest request);

    /**
     * FissionTeamTask runs this daily at 08:00, per the cron checked in ApplicationTest.
     */
    void pushTeamResultMsgTask();

    QueryUserTeamIdResponse getUserTeamId(QueryUserTeamIdRequest request);

    /**
     * FissionTeamTask runs this daily at 00:00, eight hours before pushTeamResultMsgTask.
     */
    void updateTeamStatusTask();

    List<QueryFissionTeamStatisticsPageResponse> getTeamStatisticsByDate(QueryFissionTeamStatisticsPageRequest request);

    List<QueryFissionTeamStatisticsExportVO> exprotTeamStatisticsByDate(QueryFissionTeamStatisticsExportRequest request);
}
