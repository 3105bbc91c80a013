/*
 * Runs the two scheduled team jobs by hand and checks what they leave in team statuses, commission
 * rows and the messages recorded by STUB. The midnight job moves yesterday's forming teams on. The
 * morning draw settles yesterday's teams against the commission steps, writes a row per team
 * member and notifies each person once. When a member's card fails it falls back to a form-id
 * message.
 */
package vip.forwe.am.activity;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ScheduledTaskHolder;

import vip.forwe.am.TestSupport;
import vip.forwe.am.activity.config.FissionTeamConfig;
import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMemberCommission;
import vip.forwe.am.activity.service.IFissionCommissionStepService;
import vip.forwe.am.activity.service.IFissionTeamMemberCommissionService;
import vip.forwe.am.common.utils.DateUtils;

class FissionTeamTaskTest extends TestSupport {
    @Autowired
    private ScheduledTaskHolder scheduledTaskHolder;

    @Autowired
    private FissionTeamConfig config;

    @Autowired
    private IFissionCommissionStepService stepService;

    @Autowired
    private IFissionTeamMemberCommissionService commissionService;

    /**
     * Runs FissionTeamTask's scheduled method as the scheduler does.
     */
    private void runTask(String method) {
        // A scheduled method's task prints as class and method joined by a dot, which the suffix
        // match relies on; orElseThrow fails the test if none matches. The runnable runs on the
        // test thread, so the job is done when run returns.
        scheduledTaskHolder.getScheduledTasks().stream().filter(task -> task.toString().endsWith("." + method))
                .findFirst().orElseThrow().getTask().getRunnable().run();
    }

    /**
     * The jobs change the stored row, not the object the test holds.
     */
    private FissionTeam reload(FissionTeam team) {
        return fissionTeamService.selectById(team.getId());
    }

    /**
     * Only the yesterday team still forming (1) moves to 2; a finished yesterday team (3) and
     * today's forming team keep their status.
     */
    @Test
    void midnightMovesYesterdaysFormingTeamsToTheDraw() {
        Date yesterday = DateUtils.addDays(new Date(), -1);
        FissionTeam forming = team(yesterday, 1, "u1");
        FissionTeam succeeded = team(yesterday, 3, "u2");
        FissionTeam today = team(new Date(), 1, "u3");
        runTask("updateTeamStatusTask");
        assertThat(reload(forming).getStatus()).isEqualTo(2);
        assertThat(reload(succeeded).getStatus()).isEqualTo(3);
        assertThat(reload(today).getStatus()).isEqualTo(1);
    }

    /**
     * Steps differ only in member link, so the link in a member's card shows which step the draw
     * chose.
     */
    private FissionCommissionStep step(int minMember, String memberUrl) {
        FissionCommissionStep step = new FissionCommissionStep();
        step.setMinMember(minMember);
        step.setCaptainCommission(new BigDecimal("8.80"));
        step.setCaptainCommissionUrl("http://captain");
        step.setMemberCommission(new BigDecimal("2.20"));
        step.setMemberCommissionUrl(memberUrl);
        step.setSuccessTipAmount(new BigDecimal("28.00"));
        stepService.insert(step);
        return step;
    }

    private List<String> commissions(FissionTeam team) {
        FissionTeamMemberCommission filter = new FissionTeamMemberCommission();
        filter.setTeamId(team.getId());
        return commissionService.selectList(filter).stream().map(c -> c.getUnionId() + " " + c.getType() + "/" + c.getStatus() + "/" + c.getStepId()
                + "/" + c.getCommission() + "/" + c.getWindowFailDesc() + "/" + c.getMessageFailDesc()).collect(Collectors.toList());
    }

    /**
     * Four people reach the 3 step but not the 5, so every row cites the 3 step; frank's lone team
     * fails. Captain alice gets 8.80 by card. bob doesn't follow the window, so his form-id
     * message goes instead (status 2). dave's null form id fails both ways (status 3) and he gets
     * nothing. frank, on both teams, gets one card with the member link.
     */
    @SuppressWarnings("unchecked")
    @Test
    void morningDrawNotifiesEachMemberOnce() {
        login("union-alice", "union-bob", "union-dave", "union-frank");
        FissionCommissionStep step = step(3, "http://member3");
        step(5, "http://member5");
        Date yesterday = DateUtils.addDays(new Date(), -1);
        FissionTeam success = team(yesterday, 2, "union-alice", "union-bob", "union-frank");
        member(success, 2, "union-dave", null);
        FissionTeam fail = team(yesterday, 2, "union-frank");
        // Counted first so only the job's deliveries are checked.
        int sent = STUB.getMessages().size();
        runTask("pushTeamResultMsgTask");

        assertThat(reload(success).getStatus()).isEqualTo(3);
        assertThat(reload(fail).getStatus()).isEqualTo(4);
        String notFollowed = "code: 400, user %s does not follow the service window request id: null";
        assertThat(commissions(success)).containsExactlyInAnyOrder(
                "union-alice 1/1/" + step.getId() + "/8.80/null/null",
                "union-bob 2/2/" + step.getId() + "/2.20/" + String.format(notFollowed, "union-bob") + "/null",
                "union-dave 2/3/" + step.getId() + "/2.20/" + String.format(notFollowed, "union-dave") + "/缺少参数 code");
        assertThat(commissions(fail)).containsExactly("union-frank 1/1/" + step.getId() + "/null/null/null");

        // %26 and %3D are the percent-encoded & and =.
        String activityUrl = config.getCreateTeamUrl() + "%26activityId%3Da1";
        List<Map<String, Object>> delivered = STUB.getMessages().subList(sent, STUB.getMessages().size());
        assertThat(delivered).extracting(m -> m.get("kind") + " " + m.getOrDefault("unionId", m.get("code")) + " " + m.get("title")
                + " " + ((List<Map<String, Object>>) m.getOrDefault("buttons", List.of())).stream().map(b -> b.get("title") + "=" + b.get("actionUrl")).collect(Collectors.toList())
                + " " + m.get("link") + " " + m.get("image"))
                .containsExactlyInAnyOrder(
                        "card union-alice 你昨天参与的【组队分红包】开奖啦！ [绑定支付宝=" + config.getBindAlipayUrl() + ", 领取福利金=http://captain, 我来组队得大奖=" + activityUrl + "] null null",
                        "message form-union-bob 你昨天参与的【组队分红包】开奖啦！ [] " + config.getCreateTeamSuccessBaseUrl() + " " + config.getCreateTeamBaseMsgSuccessImageId(),
                        "card union-frank 你昨天参与的【组队分红包】开奖啦！ [绑定支付宝=" + config.getBindAlipayUrl() + ", 领取福利金=http://member3, 我来组队得大奖=" + activityUrl + "] null null");
        // The captain's text names the step's success tip.
        assertThat(delivered).anyMatch(m -> "union-alice".equals(m.get("unionId")) && m.get("text").toString().contains("有人分得28.00元"));
    }
}
