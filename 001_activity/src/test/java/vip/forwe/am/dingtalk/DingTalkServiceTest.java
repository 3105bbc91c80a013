/*
 * Drives the DingTalk user and CRM services against STUB, which issues login codes and records
 * each message delivered. Failures don't throw: token and profile calls return null, and send
 * calls return null on success or the error text otherwise.
 */
package vip.forwe.am.dingtalk;

import static org.assertj.core.api.Assertions.assertThat;

import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard;
import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponseBody;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import vip.forwe.am.TestSupport;
import vip.forwe.am.dingtalk.service.ICrmService;
import vip.forwe.am.dingtalk.service.IUserService;

class DingTalkServiceTest extends TestSupport {
    @Autowired
    private IUserService userService;

    @Autowired
    private ICrmService crmService;

    /**
     * A login code works for one exchange. A refresh issues a new access and refresh token, after
     * which the old refresh token is refused.
     */
    @Test
    void userTokenCodeWorksOnceAndRefreshReplacesIt() {
        String code = STUB.loginCode("union-alice");
        GetUserTokenResponseBody token = userService.getUserToken(code);
        assertThat(token.getAccessToken()).isNotBlank();
        assertThat(userService.getUserToken(code)).isNull();
        assertThat(userService.getUserToken("bad-code")).isNull();

        GetUserTokenResponseBody refreshed = userService.refreshToken(token.getRefreshToken());
        assertThat(refreshed.getAccessToken()).isNotEqualTo(token.getAccessToken());
        assertThat(userService.refreshToken(token.getRefreshToken())).isNull();
        assertThat(userService.refreshToken(refreshed.getRefreshToken())).isNotNull();
    }

    @Test
    void userInfoIsTheTokenOwnersProfile() {
        String accessToken = userService.getUserToken(STUB.loginCode("union-bob")).getAccessToken();
        assertThat(userService.getUserInfo(accessToken).getNick()).isEqualTo("Bob");
        assertThat(userService.getUserInfo(accessToken).getUnionId()).isEqualTo("union-bob");
        assertThat(userService.getUserInfo("bad-token")).isNull();
    }

    /**
     * The second call comes from Redis key app_access_token. getExpire is in seconds, so 5340 to
     * 5400 means a 90-minute expiry set by the first call.
     */
    @Test
    void appAccessTokenIsCachedForNinetyMinutes() {
        String accessToken = userService.getAccessToken();
        assertThat(accessToken).isNotBlank();
        assertThat(userService.getAccessToken()).isEqualTo(accessToken);
        assertThat(redisTemplate.opsForValue().get("app_access_token")).isEqualTo(accessToken);
        assertThat(redisTemplate.getExpire("app_access_token")).isBetween(89 * 60L, 90 * 60L);
    }

    /**
     * alice follows the service window and bob doesn't, so only alice's card is recorded and bob
     * gets the error text.
     */
    @Test
    void actionCardReachesOnlyAFollower() {
        SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard card = new SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard()
                .setTitle("开奖啦").setMarkdown("快来看看").setButtonOrientation("0")
                .setButtonList(List.of(new SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList().setTitle("领取").setActionUrl("http://x")));
        int sent = STUB.getMessages().size();
        String alice = userService.getUserToken(STUB.loginCode("union-alice")).getAccessToken();
        assertThat(crmService.sendSNSMessageWithOptions("union-alice", alice, card)).isNull();
        String bob = userService.getUserToken(STUB.loginCode("union-bob")).getAccessToken();
        assertThat(crmService.sendSNSMessageWithOptions("union-bob", bob, card)).contains("does not follow");
        assertThat(STUB.getMessages().subList(sent, STUB.getMessages().size())).containsExactly(Map.of("kind", "card", "unionId", "union-alice",
                "title", "开奖啦", "text", "快来看看", "buttons", List.of(Map.of("title", "领取", "actionUrl", "http://x"))));
    }

    /**
     * An empty form id returns the missing-code text and records nothing; with form-1 the message
     * is recorded under that code.
     */
    @Test
    void eappMessageNeedsACode() {
        int sent = STUB.getMessages().size();
        assertThat(crmService.sendMessage("union-bob", "", "img", "内容", "标题", "http://l")).isEqualTo("缺少参数 code");
        assertThat(crmService.sendMessage("union-bob", "form-1", "img", "内容", "标题", "http://l")).isNull();
        assertThat(STUB.getMessages().subList(sent, STUB.getMessages().size())).containsExactly(Map.of("kind", "message", "code", "form-1",
                "title", "标题", "text", "内容", "link", "http://l", "image", "img"));
    }

    /**
     * False both for a non-follower and for a refused app token, so false can't tell them apart.
     */
    @Test
    void bindWindowIsTrueOnlyForAFollower() {
        String appToken = userService.getAccessToken();
        assertThat(crmService.validBindWindow("union-alice", appToken)).isTrue();
        assertThat(crmService.validBindWindow("union-bob", appToken)).isFalse();
        assertThat(crmService.validBindWindow("union-alice", "bad-token")).isFalse();
    }
}
