/*
 * Runs a daily team-building activity. A user opens at most one team per day, after a configured
 * hour, and becomes its captain (member type 1). Other users join as type 2 members until a
 * configured maximum is reached. The head count is kept in a Redis counter keyed "team.<id>".
 * Opening sets it to 1 with a one-day expiry, and each join increments it. The join that reaches
 * the maximum marks the team status 2. Both add and join lock the user's row and check the union
 * id before reading anything else. The scheduled methods work on the previous day's teams, and the
 * rest pass straight to the mapper.
 */
package vip.forwe.am.activity.service.impl;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import vip.forwe.am.activity.config.FissionTeamConfig;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.mapper.DdUserMapper;
import vip.forwe.am.activity.mapper.FissionTeamMapper;
import vip.forwe.am.activity.service.IDdUserService;
import vip.forwe.am.activity.service.IFissionTeamMemberService;
import vip.forwe.am.activity.service.IFissionTeamService;
import vip.forwe.am.activity.vo.QueryFissionTeamStatisticsExportVO;
import vip.forwe.am.activity.vo.request.AddFissionTeamRequest;
import vip.forwe.am.activity.vo.request.JoinFissionTeamRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsExportRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsPageRequest;
import vip.forwe.am.activity.vo.request.QueryUserTeamIdRequest;
import vip.forwe.am.activity.vo.response.AddFissionTeamResponse;
import vip.forwe.am.activity.vo.response.QueryFissionTeamMemberResponse;
import vip.forwe.am.activity.vo.response.QueryFissionTeamStatisticsPageResponse;
import vip.forwe.am.activity.vo.response.QueryUserTeamIdResponse;
import vip.forwe.am.common.core.redis.RedisCache;
import vip.forwe.am.common.exception.ServiceException;
import vip.forwe.am.common.utils.DateUtils;

@Service("fissionTeamService")
public class FissionTeamServiceImpl implements IFissionTeamService {

	private static final Logger log = LoggerFactory.getLogger(FissionTeamServiceImpl.class);
	
	@Resource
	private FissionTeamMapper fissionTeamMapper;
	
	@Resource
	private IFissionTeamMemberService fissionTeamMemberService;
	
	@Autowired
	private RedisCache redisCache;

	@Resource
	private FissionTeamConfig fissionTeamConfig;
	@Resource
	private IDdUserService ddUserService;
	@Resource
	private DdUserMapper ddUserMapper;
	
	@Override
    public FissionTeam selectById(Long id) {
		return fissionTeamMapper.selectById(id);
    }
	
	@Override
    public List<FissionTeam> selectList(FissionTeam fissionTeam) {
		return fissionTeamMapper.selectList(fissionTeam);
    }

	@Override
    public int insert(FissionTeam fissionTeam) {
		return fissionTeamMapper.insert(fissionTeam);
    }
		
	@Override
	public int update(FissionTeam fissionTeam) {
		return fissionTeamMapper.update(fissionTeam);
	}
	
	/**
	 * Returns true when the mapper reports at least one deleted row.
	 */
	@Override
	public boolean deleteById(Long id) {
		return fissionTeamMapper.deleteById(id) > 0;
	}

	/**
	 * 添加开队
	 */
	@Override
	@Transactional(rollbackFor = ServiceException.class)
	public AddFissionTeamResponse add(AddFissionTeamRequest request) {
		AddFissionTeamResponse response = new AddFissionTeamResponse();

		Date nowDate = DateUtils.getNowDate();
		// Locks the user's row until commit, so one user's opens and joins run one at a time and
		// each one's checks below see the last one's rows.
		ddUserMapper.selectByIdForUpdate(request.getUnionId());
		ddUserService.validUnionId(request.getUnionId());
		// 开团时间在配置的开团时间之后
		String time = "06:00:00";
		int startHour = fissionTeamConfig.getStartHour();
		// Pads the configured hour to two digits: 8 gives "08:00:00" and 14 gives "14:00:00".
		if (startHour < 10) {
			time = "0" + startHour + ":00:00";
		} else {
			time = startHour + ":00:00";
		}
		// Combines today's date with the start hour, so a request at 07:30 with a start hour of 8
		// is rejected.
		String startDateStr = DateUtils.parseDateToStr(DateUtils.YYYY_MM_DD, nowDate) + " " +time;
		Date startDate = DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, startDateStr);
		if (nowDate.before(startDate)) {
			throw new ServiceException("暂未到组团时间, 请" + time + "后再试！");
		}
		// 如果今天已开过，则不允许再次开团
		FissionTeam team = fissionTeamMapper.getUserTodayCreateTeam(request.getActivityId(),
				request.getUnionId(), nowDate);
		if (null != team) {
			throw new ServiceException("你已开过团了，请不要重复开团！");
		}
		
		// The new team row stores only the activity, source, time and status, and the captain is
		// linked only through the member row inserted below.
		team = new FissionTeam();
		team.setActivityId(request.getActivityId());
		team.setCreateTime(nowDate);
		team.setSource(request.getSource());
		// Status 1 means the team is still filling; join sets it to 2 once the counter hits the
		// maximum.
		team.setStatus(1);
		fissionTeamMapper.insert(team);
		
		// The id read here comes back from the insert and becomes both the Redis counter key and
		// the captain's member row team id.
		String key = "team." + team.getId();
		// The counter starts at 1 because the captain occupies one slot, so with a maximum of 5
		// there are four joins left.
		redisCache.setCacheObject(key, 1, 1, TimeUnit.DAYS);
		
		FissionTeamMember teamMember = new FissionTeamMember();
		teamMember.setTeamId(team.getId());
		teamMember.setFormId(request.getFormId());
		teamMember.setType(1);
		teamMember.setJoinTime(nowDate);
		teamMember.setUnionId(request.getUnionId());
		fissionTeamMemberService.insert(teamMember);
		response.setTeamId(team.getId());
		return response;
	}

	@Override
	@Transactional(rollbackFor = ServiceException.class)
	public Integer join(JoinFissionTeamRequest request) {
		Date nowDate = DateUtils.getNowDate();
		// Same lock as in add, taken before any read.
		ddUserMapper.selectByIdForUpdate(request.getUnionId());
		ddUserService.validUnionId(request.getUnionId());
		FissionTeam team = fissionTeamMapper.selectById(request.getTeamId());
		joinValid(request, nowDate, team);
		
		String key = "team." + team.getId();
		// The Redis increment reserves a slot before any row is written. With a maximum of 5, the
		// join that gets 5 fills the team, and one that gets 6 is rejected.
		Integer count = redisCache.increment(key, 1);
		// A rejected join leaves the counter above the maximum, so every later join for this team
		// is rejected too.
		if (count > fissionTeamConfig.getMaxNumber()) {
			throw new ServiceException("加入失败，组队已经完成了！");
		}
		
		try {
			// Only the join whose increment equals the maximum exactly writes status 2, so the
			// update runs once per team.
			if (count.equals(fissionTeamConfig.getMaxNumber())) {
				// 已完成
				team.setStatus(2);
				fissionTeamMapper.update(team);
			}
			FissionTeamMember teamMember = new FissionTeamMember();
			teamMember.setTeamId(request.getTeamId());
			teamMember.setFormId(request.getFormId());
			teamMember.setType(2);
			teamMember.setJoinTime(nowDate);
			teamMember.setUnionId(request.getUnionId());
			return fissionTeamMemberService.insert(teamMember);
		} catch (Exception e) {
			log.error("用户加入队伍失败, 失败原因，{}, 请求参数：{}", e.getMessage(), new Gson().toJson(request));
			// Gives the reserved slot back when the status update or member insert fails, so
			// another user can take it; the transaction rolls the status update back.
			redisCache.decrement(key, 1);
			throw new ServiceException("加入组队失败，服务异常！");
		}
	}

	/**
	 * Runs these checks in order: the team exists, it was opened today, the user has not opened a
	 * team today in this activity, and the user has not joined one today. Each failure throws a
	 * ServiceException.
	 */
	private void joinValid(JoinFissionTeamRequest request, Date nowDate, FissionTeam team) {
		if (null == team) {
			throw new ServiceException("组队不存在！");
		}
		
		// Compares against the team's creation day, so a team opened yesterday cannot be joined
		// after midnight.
		if (!DateUtils.isSameDay(nowDate, team.getCreateTime())) {
			throw new ServiceException("已过组队时间！");
		}
		
		FissionTeam fissionTeam = fissionTeamMapper.getUserTodayCreateTeam(request.getActivityId(),
				request.getUnionId(), nowDate);
		if (null != fissionTeam) {
			// 今天已开过团的用户不能加入队伍
			throw new ServiceException("你已经是队长了～");
		}

		FissionTeamMember fissionTeamMember = null;
		// Any exception from the lookup is logged with the request as JSON and rethrown as a
		// ServiceException.
		try {
			fissionTeamMember = fissionTeamMapper.getUserTodayJoinTeam(request.getActivityId(), request.getUnionId(), nowDate);
		} catch (Exception e) {
			log.error("用户加入队伍校验失败, 失败原因，{}, 请求参数：{}", e.getMessage(), new Gson().toJson(request));
			throw new ServiceException("加入组队失败，服务异常！");
		}
		if (null != fissionTeamMember) {
			// The error names the captain of the team the user already joined today.
			QueryFissionTeamMemberResponse.FissionTeamMember captain = fissionTeamMemberService.getTeamCaptain(fissionTeamMember.getTeamId());
			throw new ServiceException("你已参与过" + captain.getNick() + "的队伍哦~");
		}
	}

	@Override
	public void pushTeamResultMsgTask() {
		Calendar calendar = Calendar.getInstance();
		// Yesterday at the current time of day, e.g. a run at 08:00 passes the previous day at
		// 08:00.
		calendar.add(Calendar.DATE, -1);
		List<FissionTeam> list = fissionTeamMapper.selectListByDate(calendar.getTime());
		list.forEach(team -> {
			fissionTeamMemberService.pushResult(team);
		});
	}

	@Override
	public QueryUserTeamIdResponse getUserTeamId(QueryUserTeamIdRequest request) {
		ddUserService.validUnionId(request.getUnionId());
		
		QueryUserTeamIdResponse response = new QueryUserTeamIdResponse();
		FissionTeamMember teamMember = fissionTeamMemberService.getUserNewTeam(request.getActivityId(), request.getUnionId());
		if (null != teamMember) {
			response.setTeamId(teamMember.getTeamId());
			response.setType(teamMember.getType());
			// The status, role flags and day counts are all taken from the member service's team
			// view for this user.
			QueryFissionTeamMemberResponse teamMemberResponse = fissionTeamMemberService.getTeamMembers(teamMember.getTeamId(), request.getUnionId());
			response.setStatus(teamMemberResponse.getStatus());
			response.setIsCaptain(teamMemberResponse.getIsCaptain());
			response.setIsMember(teamMemberResponse.getIsMember());
			response.setCreateDays(teamMemberResponse.getCreateDays());
			response.setCreateSameDayFull(teamMemberResponse.getCreateSameDayFull());
		}
		return response;
	}

	@Override
	public void updateTeamStatusTask() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		int count = fissionTeamMapper.updateTeamWaitStatus(calendar.getTime());
		if (count == 0) {
			log.info("昨日没有组队数据");
			return;
		}
	}

	@Override
	public List<QueryFissionTeamStatisticsPageResponse> getTeamStatisticsByDate(QueryFissionTeamStatisticsPageRequest request) {
		return fissionTeamMapper.getTeamStatisticsByDate(request);
	}

	@Override
	public List<QueryFissionTeamStatisticsExportVO> exprotTeamStatisticsByDate(QueryFissionTeamStatisticsExportRequest request) {
		return fissionTeamMapper.exprotTeamStatisticsByDate(request);
	}
}
