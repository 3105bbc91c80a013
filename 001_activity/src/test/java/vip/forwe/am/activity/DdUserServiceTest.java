/*
 * Integration tests for login, user validation, the bind-window check and token refresh, all run
 * through the real services against DingTalkStub. TestSupport empties the tables and Redis first,
 * so row counts and tokens start from nothing. Token age is set by moving update_time back in the
 * database before the refresh methods are called.
 */
package vip.forwe.am.activity;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import vip.forwe.am.TestSupport;
import vip.forwe.am.activity.domain.DdUserToken;
import vip.forwe.am.activity.service.IDdUserTokenService;
import vip.forwe.am.activity.vo.response.QueryUserInfoResponse;
import vip.forwe.am.common.exception.ServiceException;
import vip.forwe.am.dingtalk.config.DingTalkConfig;
import vip.forwe.am.dingtalk.service.IUserService;

class DdUserServiceTest extends TestSupport {
    @Autowired
    private IDdUserTokenService ddUserTokenService;

    @Autowired
    private IUserService userService;

    @Autowired
    private DingTalkConfig dingTalkConfig;

    /**
     * Row count of one table; the name is joined into the SQL text, so callers pass only literal
     * table names.
     */
    private int count(String table) {
        return jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class);
    }

    @Test
    void loginSavesThenUpdatesUserAndToken() {
        // The code is tied to union-alice, whose DingTalkStub profile supplies the nick and mobile
        // asserted below.
        String code = STUB.loginCode("union-alice");
        QueryUserInfoResponse response = ddUserService.getUserInfo(code);
        assertThat(response.getUnionId()).isEqualTo("union-alice");
        assertThat(response.getNick()).isEqualTo("Alice");
        assertThat(response.getMobile()).isEqualTo("13800000001");
        String firstToken = ddUserTokenService.selectById("union-alice").getAccessToken();
        // The saved access token must still resolve to the same user through IUserService, so it
        // was stored as issued.
        assertThat(userService.getUserInfo(firstToken).getUnionId()).isEqualTo("union-alice");

        // A code already exchanged is refused, and getUserInfo turns that refusal into a
        // ServiceException.
        assertThatThrownBy(() -> ddUserService.getUserInfo(code)).isInstanceOf(ServiceException.class).hasMessage("获取用户Token失败！");
        // A second login with a fresh code updates both existing rows instead of adding new ones,
        // and stores a new access token.
        login("union-alice");
        assertThat(count("dd_user")).isEqualTo(1);
        assertThat(count("dd_user_token")).isEqualTo(1);
        assertThat(ddUserTokenService.selectById("union-alice").getAccessToken()).isNotEqualTo(firstToken);
    }

    @Test
    void validUnionIdThrowsForAnUnknownUser() {
        login("union-alice");
        ddUserService.validUnionId("union-alice");
        // validUnionId returns quietly for a saved user and throws for any unionId missing from
        // dd_user.
        assertThatThrownBy(() -> ddUserService.validUnionId("union-nobody")).isInstanceOf(ServiceException.class).hasMessage("用户信息不存在");
    }

    @Test
    void bindWindowFollowsDingTalkAndIsFalseWithoutAppToken() {
        // No login happened in this test, so the answer comes from DingTalkStub rather than from
        // dd_user.
        assertThat(ddUserService.validBindWindow("union-alice").getIsBind()).isTrue();
        assertThat(ddUserService.validBindWindow("union-bob").getIsBind()).isFalse();
        // Dropping the cached app token and setting a wrong secret forces a new app token request
        // that fails, and validBindWindow then reports false instead of throwing.
        redisTemplate.delete("app_access_token");
        String secret = dingTalkConfig.getAppSecret();
        dingTalkConfig.setAppSecret("wrong");
        try {
            assertThat(ddUserService.validBindWindow("union-alice").getIsBind()).isFalse();
        } finally {
            // DingTalkConfig is shared by the cached context, so the secret is restored in finally
            // or later tests would run with the wrong one.
            dingTalkConfig.setAppSecret(secret);
        }
    }

    /**
     * Sets update_time the given minutes before the database's now() and returns the row, so later
     * equality checks compare every field through Lombok's equals.
     */
    private DdUserToken setBack(String unionId, int minutes) {
        jdbcTemplate.update("update dd_user_token set update_time = date_sub(now(), interval ? minute) where union_id = ?", minutes, unionId);
        return ddUserTokenService.selectById(unionId);
    }

    @Test
    void tokensAreRefreshedOnlyWhenDue() {
        login("union-alice", "union-bob", "union-carol");
        DdUserToken alice = setBack("union-alice", 80);
        ddUserTokenService.refreshUserToken("union-alice");
        // At 80 minutes the token is not due, so the row stays equal in every field, updateTime
        // included.
        assertThat(ddUserTokenService.selectById("union-alice")).isEqualTo(alice);
        alice = setBack("union-alice", 91);
        ddUserTokenService.refreshUserToken("union-alice");
        DdUserToken refreshed = ddUserTokenService.selectById("union-alice");
        // At 91 minutes, past the 90-minute mark, the refresh token changes and the new access
        // token still resolves to union-alice.
        assertThat(refreshed.getRefreshToken()).isNotEqualTo(alice.getRefreshToken());
        assertThat(userService.getUserInfo(refreshed.getAccessToken()).getUnionId()).isEqualTo("union-alice");

        DdUserToken bob = setBack("union-bob", 91);
        DdUserToken carol = setBack("union-carol", 80);
        ddUserTokenService.refreshTeamUserToken();
        // refreshTeamUserToken renews only due rows: bob at 91 minutes changes, carol at 80 stays,
        // and alice, renewed moments ago, is not renewed again.
        assertThat(ddUserTokenService.selectById("union-bob").getRefreshToken()).isNotEqualTo(bob.getRefreshToken());
        assertThat(ddUserTokenService.selectById("union-carol")).isEqualTo(carol);
        assertThat(ddUserTokenService.selectById("union-alice")).isEqualTo(refreshed);
    }
}
