/*
 * Round-trips each record service through insert, update, selectById, filtered selectList and
 * delete. Each test changes a field after insert and reads it back to prove the update; a lookup
 * or repeated delete afterwards shows the row gone.
 */
package vip.forwe.am.activity;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import vip.forwe.am.TestSupport;
import vip.forwe.am.activity.domain.AcRow;
import vip.forwe.am.activity.domain.DdUser;
import vip.forwe.am.activity.domain.DdUserToken;
import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.domain.FissionTeamMemberCommission;
import vip.forwe.am.activity.service.IAcRowService;
import vip.forwe.am.activity.service.IDdUserTokenService;
import vip.forwe.am.activity.service.IFissionCommissionStepService;
import vip.forwe.am.activity.service.IFissionTeamMemberCommissionService;

class RecordCrudTest extends TestSupport {
    @Autowired
    private IAcRowService acRowService;

    @Autowired
    private IDdUserTokenService ddUserTokenService;

    @Autowired
    private IFissionCommissionStepService stepService;

    @Autowired
    private IFissionTeamMemberCommissionService commissionService;

    /**
     * The epoch creation time lets acRow show that insert replaces it.
     */
    private AcRow row(long activityId) {
        AcRow row = new AcRow();
        row.setActivityId(activityId);
        row.setType("1");
        row.setCreateTime(new Date(0));
        acRowService.insertAcRow(row);
        return row;
    }

    @Test
    void acRow() {
        AcRow row = row(7L);
        AcRow other = row(7L);
        row(8L);
        row(9L);
        // Within five seconds of now, not the epoch given, so insert sets the time itself.
        assertThat(acRowService.selectAcRowById(row.getId()).getCreateTime()).isCloseTo(new Date(), 5000);
        row.setOrderNum(3L);
        acRowService.updateAcRow(row);
        assertThat(acRowService.selectAcRowById(row.getId()).getOrderNum()).isEqualTo(3L);
        AcRow filter = new AcRow();
        filter.setActivityId(7L);
        assertThat(acRowService.selectAcRowList(filter)).extracting(AcRow::getId).containsExactlyInAnyOrder(row.getId(), other.getId());
        assertThat(acRowService.deleteAcRowByActivityId(7L)).isEqualTo(2);
        // Ids are taken as consecutive, so row + 2 and + 3 are the rows of activities 8 and 9.
        // That leaves nothing, and deleting row again returns 0 because the activity delete
        // already removed it.
        assertThat(acRowService.deleteAcRowByIds(new Long[] {row.getId() + 2, row.getId() + 3})).isEqualTo(2);
        assertThat(acRowService.selectAcRowList(new AcRow())).isEmpty();
        assertThat(acRowService.deleteAcRowById(row.getId())).isZero();
    }

    @Test
    void ddUser() {
        // Users are keyed by union id string, not a generated number.
        DdUser user = new DdUser();
        user.setUnionId("u1");
        user.setNick("Ann");
        ddUserService.insert(user);
        user.setMobile("139");
        ddUserService.update(user);
        assertThat(ddUserService.selectById("u1").getMobile()).isEqualTo("139");
        DdUser filter = new DdUser();
        filter.setNick("Ann");
        assertThat(ddUserService.selectList(filter)).extracting(DdUser::getUnionId).containsExactly("u1");
        assertThat(ddUserService.deleteById("u1")).isTrue();
        assertThat(ddUserService.selectById("u1")).isNull();
    }

    @Test
    void ddUserToken() {
        DdUserToken token = new DdUserToken();
        token.setUnionId("u1");
        token.setAccessToken("a");
        ddUserTokenService.insert(token);
        token.setRefreshToken("r");
        ddUserTokenService.update(token);
        assertThat(ddUserTokenService.selectById("u1").getRefreshToken()).isEqualTo("r");
        // Tokens are keyed by union id as well; this filter matches on access token.
        DdUserToken filter = new DdUserToken();
        filter.setAccessToken("a");
        assertThat(ddUserTokenService.selectList(filter)).hasSize(1);
        assertThat(ddUserTokenService.deleteById("u1")).isTrue();
        assertThat(ddUserTokenService.selectById("u1")).isNull();
    }

    @Test
    void fissionCommissionStep() {
        FissionCommissionStep step = new FissionCommissionStep();
        step.setMinMember(5);
        step.setCaptainCommission(new BigDecimal("8.80"));
        stepService.insert(step);
        step.setPackingDesc("5人团");
        stepService.update(step);
        FissionCommissionStep saved = stepService.selectById(step.getId());
        assertThat(saved.getPackingDesc()).isEqualTo("5人团");
        // isEqualByComparingTo ignores scale, so 8.80 passes against 8.8.
        assertThat(saved.getCaptainCommission()).isEqualByComparingTo("8.8");
        FissionCommissionStep filter = new FissionCommissionStep();
        filter.setMinMember(5);
        assertThat(stepService.selectList(filter)).hasSize(1);
        assertThat(stepService.deleteById(step.getId())).isTrue();
        assertThat(stepService.selectById(step.getId())).isNull();
    }

    @Test
    void fissionTeamAndMember() {
        FissionTeam team = team(new Date(), 1, "u1");
        team.setStatus(3);
        fissionTeamService.update(team);
        assertThat(fissionTeamService.selectById(team.getId()).getStatus()).isEqualTo(3);
        FissionTeam teamFilter = new FissionTeam();
        teamFilter.setActivityId("a1");
        assertThat(fissionTeamService.selectList(teamFilter)).hasSize(1);
        // The team helper gave one member, u1, so u2 makes two rows; the last argument is the form
        // id, changed from f2 to f3.
        FissionTeamMember member = member(team, 2, "u2", "f2");
        member.setFormId("f3");
        fissionTeamMemberService.update(member);
        assertThat(fissionTeamMemberService.selectById(member.getId()).getFormId()).isEqualTo("f3");
        FissionTeamMember memberFilter = new FissionTeamMember();
        memberFilter.setTeamId(team.getId());
        assertThat(fissionTeamMemberService.selectList(memberFilter)).hasSize(2);
        assertThat(fissionTeamMemberService.deleteById(member.getId())).isTrue();
        assertThat(fissionTeamService.deleteById(team.getId())).isTrue();
        assertThat(fissionTeamService.selectById(team.getId())).isNull();
    }

    @Test
    void fissionTeamMemberCommission() {
        FissionTeamMemberCommission commission = new FissionTeamMemberCommission();
        // Team id 4 needs no matching team. compareTo makes 1.50 match 1.5, and the second delete
        // is false because the row is gone.
        commission.setTeamId(4L);
        commission.setUnionId("u1");
        commission.setCommission(new BigDecimal("1.50"));
        commissionService.insert(commission);
        commission.setStatus(2);
        commissionService.update(commission);
        assertThat(commissionService.selectById(commission.getId()).getStatus()).isEqualTo(2);
        FissionTeamMemberCommission filter = new FissionTeamMemberCommission();
        filter.setTeamId(4L);
        assertThat(commissionService.selectList(filter)).extracting(FissionTeamMemberCommission::getCommission)
                .usingElementComparator(BigDecimal::compareTo).containsExactly(new BigDecimal("1.5"));
        assertThat(commissionService.deleteById(commission.getId())).isTrue();
        assertThat(commissionService.deleteById(commission.getId())).isFalse();
    }
}
