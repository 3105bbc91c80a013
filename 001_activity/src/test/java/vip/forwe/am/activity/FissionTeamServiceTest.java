/*
 * Exercises the team and member services through the Spring context of TestSupport, covering
 * opening and joining teams, finding a user's newest team, the next commission step and per-day
 * statistics. Teams either go through add and join, which apply the service rules, or are seeded
 * with the inherited team helper at a chosen date and status when a test needs past or finished
 * teams. Every lookup uses activity a1, so a2 serves as an activity with no data.
 */
package vip.forwe.am.activity;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

import vip.forwe.am.TestSupport;
import vip.forwe.am.activity.config.FissionTeamConfig;
import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.domain.FissionTeamMemberCommission;
import vip.forwe.am.activity.service.IFissionCommissionStepService;
import vip.forwe.am.activity.service.IFissionTeamMemberCommissionService;
import vip.forwe.am.activity.vo.request.AddFissionTeamRequest;
import vip.forwe.am.activity.vo.request.JoinFissionTeamRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsExportRequest;
import vip.forwe.am.activity.vo.request.QueryFissionTeamStatisticsPageRequest;
import vip.forwe.am.activity.vo.request.QueryUserTeamIdRequest;
import vip.forwe.am.activity.vo.response.QueryFissionTeamMemberResponse;
import vip.forwe.am.activity.vo.response.QueryUserTeamIdResponse;
import vip.forwe.am.common.exception.ServiceException;
import vip.forwe.am.common.utils.DateUtils;

class FissionTeamServiceTest extends TestSupport {
    /**
     * The live singleton bean, so a test that changes it must put the old value back.
     */
    @Autowired
    private FissionTeamConfig fissionTeamConfig;

    @Autowired
    private IFissionCommissionStepService stepService;

    @Autowired
    private IFissionTeamMemberCommissionService commissionService;

    /**
     * Opens a team in activity a1 with a form id derived from the union id, so each user's is
     * distinct, and returns the new team id.
     */
    private Long add(String unionId) {
        AddFissionTeamRequest request = new AddFissionTeamRequest();
        request.setUnionId(unionId);
        request.setActivityId("a1");
        request.setFormId("form-" + unionId);
        return fissionTeamService.add(request).getTeamId();
    }

    private Integer join(String unionId, Long teamId) {
        JoinFissionTeamRequest request = new JoinFissionTeamRequest();
        request.setUnionId(unionId);
        request.setActivityId("a1");
        request.setTeamId(teamId);
        request.setFormId("form-" + unionId);
        return fissionTeamService.join(request);
    }

    /**
     * The first add leaves the team forming (status 1), makes u1 captain and stores 1 under Redis
     * key team.<id>. A second add the same day is refused, and so is an add by a user absent from
     * the user table.
     */
    @Test
    void addOpensOneTeamADayAfterStartHour() {
        users("u1");
        Long teamId = add("u1");
        assertThat(fissionTeamService.selectById(teamId).getStatus()).isEqualTo(1);
        assertThat(fissionTeamMemberService.getTeamCaptain(teamId).getUnionid()).isEqualTo("u1");
        assertThat(redisTemplate.opsForValue().get("team." + teamId)).isEqualTo(1);
        assertThatThrownBy(() -> add("u1")).isInstanceOf(ServiceException.class).hasMessage("你已开过团了，请不要重复开团！");
        assertThatThrownBy(() -> add("u9")).isInstanceOf(ServiceException.class).hasMessage("用户信息不存在");
        // No hour of the day reaches 24. u1 has already opened a team, yet the message is the
        // not-yet-time one, so the hour check runs before the duplicate check.
        Integer startHour = fissionTeamConfig.getStartHour();
        fissionTeamConfig.setStartHour(24);
        try {
            assertThatThrownBy(() -> add("u1")).hasMessageStartingWith("暂未到组团时间");
        } finally {
            fissionTeamConfig.setStartHour(startHour);
        }
    }

    /**
     * Captain plus joiners u2 up to u<maxNumber> fill the team: status is 1 before every join and
     * becomes 2 once the last place is taken, after which joins are refused.
     */
    @Test
    void joinFillsTheTeamAtMaxNumber() {
        users("u1", "u2", "u3", "u4", "u5", "u6", "u7");
        Long teamId = add("u1");
        for (int i = 2; i <= fissionTeamConfig.getMaxNumber(); i++) {
            assertThat(fissionTeamService.selectById(teamId).getStatus()).isEqualTo(1);
            assertThat(join("u" + i, teamId)).isEqualTo(1);
        }
        assertThat(fissionTeamService.selectById(teamId).getStatus()).isEqualTo(2);
        assertThatThrownBy(() -> join("u6", teamId)).hasMessage("加入失败，组队已经完成了！");

        // A fresh team from u6 tests each refusal in turn. A captain can't join, and a member of
        // another team is told whose team (u1) it was. An unknown id is refused, as is a team
        // created the previous day; u7, still free, then joins.
        Long otherTeamId = add("u6");
        assertThatThrownBy(() -> join("u1", otherTeamId)).hasMessage("你已经是队长了～");
        assertThatThrownBy(() -> join("u2", otherTeamId)).hasMessage("你已参与过u1的队伍哦~");
        assertThatThrownBy(() -> join("u7", -1L)).hasMessage("组队不存在！");
        FissionTeam old = team(DateUtils.addDays(new Date(), -1), 1, "u5");
        assertThatThrownBy(() -> join("u7", old.getId())).hasMessage("已过组队时间！");
        assertThat(join("u7", otherTeamId)).isEqualTo(1);
    }

    /**
     * u2 captains an older team and belongs to a newer one, and the lookup returns the newer, with
     * type 1 for its captain and 2 for a member. createDays is 2 because the team was seeded two
     * days back. With no teams in a2 the response equals an empty one.
     */
    @Test
    void userTeamIdIsTheNewestTeamWithRoleFlags() {
        users("u1", "u2", "u3", "u4", "u5");
        team(DateUtils.addDays(new Date(), -3), 4, "u2");
        FissionTeam team = team(DateUtils.addDays(new Date(), -2), 3, "u1", "u2", "u3", "u4", "u5");
        QueryUserTeamIdRequest request = new QueryUserTeamIdRequest();
        request.setActivityId("a1");
        request.setUnionId("u1");
        QueryUserTeamIdResponse captain = fissionTeamService.getUserTeamId(request);
        assertThat(captain).extracting("teamId", "type", "status", "isCaptain", "isMember", "createDays", "createSameDayFull")
                .containsExactly(team.getId(), 1, 3, true, true, 2L, true);
        request.setUnionId("u2");
        assertThat(fissionTeamService.getUserTeamId(request)).extracting("teamId", "type", "isCaptain", "isMember")
                .containsExactly(team.getId(), 2, false, true);
        request.setActivityId("a2");
        assertThat(fissionTeamService.getUserTeamId(request)).isEqualTo(new QueryUserTeamIdResponse());
    }

    /**
     * The captain is split from the other members, who come back as u2, u3. A same-day team has
     * createDays 0. The role flags follow the viewer: u1 is captain and member, u3 only a member,
     * u9 neither.
     */
    @Test
    void teamMembersAndLookups() {
        users("u1", "u2", "u3");
        FissionTeam team = team(new Date(), 1, "u1", "u2", "u3");
        QueryFissionTeamMemberResponse view = fissionTeamMemberService.getTeamMembers(team.getId(), "u1");
        assertThat(view.getCaptain().getNick()).isEqualTo("u1");
        assertThat(view.getMembers()).extracting("unionid").containsExactly("u2", "u3");
        assertThat(view).extracting("status", "createDays", "createSameDayFull", "isCaptain", "isMember")
                .containsExactly(1, 0L, false, true, true);
        assertThat(fissionTeamMemberService.getTeamMembers(team.getId(), "u3")).extracting("isCaptain", "isMember").containsExactly(false, true);
        assertThat(fissionTeamMemberService.getTeamMembers(team.getId(), "u9")).extracting("isCaptain", "isMember").containsExactly(false, false);
        assertThatThrownBy(() -> fissionTeamMemberService.getTeamMembers(-1L, "u1")).hasMessage("队伍不存在");

        // Created one minute later, so it ends the per-user list and getUserNewTeam picks it; in
        // a2 the same user has no team and gets null.
        FissionTeam newer = team(DateUtils.addMinutes(new Date(), 1), 1, "u2");
        assertThat(fissionTeamMemberService.selectListByUnionId("a1", "u2")).extracting(FissionTeamMember::getTeamId)
                .containsExactly(team.getId(), newer.getId());
        assertThat(fissionTeamMemberService.getUserNewTeam("a1", "u2").getTeamId()).isEqualTo(newer.getId());
        assertThat(fissionTeamMemberService.getUserNewTeam("a2", "u2")).isNull();
    }

    private void step(int minMember, String packingDesc) {
        FissionCommissionStep step = new FissionCommissionStep();
        step.setMinMember(minMember);
        step.setPackingDesc(packingDesc);
        stepService.insert(step);
    }

    /**
     * With steps at 5 and 10, a 3-person team is 5 - 3 = 2 short of the 5 step, and minMember
     * carries that shortfall. An 11-person team is past the top step, so it gets the 10 step with
     * 0 still needed.
     */
    @Test
    void nextStepTellsTheMembersStillNeeded() {
        step(10, "十人包");
        step(5, "五人包");
        FissionTeam team = team(new Date(), 1, "u1", "u2", "u3");
        assertThat(stepService.getNextStep(team.getId())).extracting("minMember", "packingDesc").containsExactly(2, "五人包");
        FissionTeam big = team(new Date(), 1, "u1", "u2", "u3", "u4", "u5", "u6", "u7", "u8", "u9", "u10", "u11");
        assertThat(stepService.getNextStep(big.getId())).extracting("minMember", "packingDesc").containsExactly(0, "十人包");
    }

    /**
     * No union id is set, as only team and status feed the statistics.
     */
    private void commission(FissionTeam team, int status) {
        FissionTeamMemberCommission commission = new FissionTeamMemberCommission();
        commission.setTeamId(team.getId());
        commission.setStatus(status);
        commission.setCommission(BigDecimal.ONE);
        commissionService.insert(commission);
    }

    /**
     * BeanWrapperImpl reads properties by name, so page and export rows render alike, as date then
     * teamTotal/teamSuccessTotal/teamSuccessMemberTotal/teamSuccessMsgTotal/teamFailMsgTotal.
     */
    private List<String> figures(List<?> rows) {
        return rows.stream().map(BeanWrapperImpl::new).map(row -> DateUtils.parseDateToStr(DateUtils.YYYY_MM_DD, (Date) row.getPropertyValue("date"))
                + " " + row.getPropertyValue("teamTotal") + "/" + row.getPropertyValue("teamSuccessTotal") + "/" + row.getPropertyValue("teamSuccessMemberTotal")
                + "/" + row.getPropertyValue("teamSuccessMsgTotal") + "/" + row.getPropertyValue("teamFailMsgTotal")).collect(Collectors.toList());
    }

    /**
     * Two days back hold three teams, two at status 3, whose 3 and 1 people give a member total of
     * 4. The five commission rows give the last two figures, 2 and 1. Yesterday's one forming team
     * shows 1/0/0/0/0, and days come newest first.
     */
    @Test
    void statisticsPerDay() {
        Date yesterday = DateUtils.addDays(new Date(), -1);
        Date before = DateUtils.addDays(new Date(), -2);
        FissionTeam success = team(before, 3, "u1", "u2", "u3");
        FissionTeam fail = team(before, 4, "u4");
        team(before, 3, "u5");
        team(yesterday, 1, "u6");
        commission(success, 1);
        commission(success, 2);
        commission(success, 3);
        commission(fail, 2);
        commission(fail, 3);
        String day1 = DateUtils.parseDateToStr(DateUtils.YYYY_MM_DD, before);
        String day2 = DateUtils.parseDateToStr(DateUtils.YYYY_MM_DD, yesterday);

        QueryFissionTeamStatisticsPageRequest page = new QueryFissionTeamStatisticsPageRequest();
        assertThat(figures(fissionTeamService.getTeamStatisticsByDate(page))).containsExactly(day2 + " 1/0/0/0/0", day1 + " 3/2/4/2/1");
        // Both bounds include the day they name: beginDate yesterday drops the older day, and
        // endDate two days back keeps only it.
        page.setBeginDate(yesterday);
        assertThat(figures(fissionTeamService.getTeamStatisticsByDate(page))).containsExactly(day2 + " 1/0/0/0/0");
        QueryFissionTeamStatisticsExportRequest export = new QueryFissionTeamStatisticsExportRequest();
        assertThat(figures(fissionTeamService.exprotTeamStatisticsByDate(export))).containsExactly(day2 + " 1/0/0/0/0", day1 + " 3/2/4/2/1");
        export.setEndDate(before);
        assertThat(figures(fissionTeamService.exprotTeamStatisticsByDate(export))).containsExactly(day1 + " 3/2/4/2/1");
    }
}
