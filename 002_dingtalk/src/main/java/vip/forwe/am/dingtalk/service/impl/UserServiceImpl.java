/*
 * Handles user sign-in against DingTalk. The OAuth2 client trades an authorization code or a
 * refresh token for user tokens, the contact client reads the profile of the token's owner, and an
 * oapi client fetches an app-level access token that is kept in Redis. The three user calls catch
 * any exception, log it and return null, so callers must check for null before using the result.
 */
package vip.forwe.am.dingtalk.service.impl;

import com.aliyun.dingtalkcontact_1_0.models.GetUserHeaders;
import com.aliyun.dingtalkcontact_1_0.models.GetUserResponse;
import com.aliyun.dingtalkcontact_1_0.models.GetUserResponseBody;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenRequest;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponse;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponseBody;
import com.aliyun.teautil.models.RuntimeOptions;
import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiSnsGettokenRequest;
import com.dingtalk.api.response.OapiSnsGettokenResponse;
import com.taobao.api.ApiException;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.common.core.redis.RedisCache;
import vip.forwe.am.dingtalk.client.ContactClient;
import vip.forwe.am.dingtalk.client.OAuthClient;
import vip.forwe.am.dingtalk.config.DingTalkConfig;
import vip.forwe.am.dingtalk.service.IUserService;

@Service
public class UserServiceImpl implements IUserService {
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
    @Autowired
    private DingTalkConfig dingTalkConfig;

    @Autowired
    private OAuthClient oAuthClient;

    @Autowired
    private ContactClient contactClient;

    @Autowired
    private RedisCache redisCache;

    /**
     * Authorization-code grant: the app id, the secret and the given code are exchanged for the
     * user's token body, and null means the call threw.
     */
    @Override
    public GetUserTokenResponseBody getUserToken(String code) {
        GetUserTokenRequest request = new GetUserTokenRequest()
                .setClientId(dingTalkConfig.getAppId())
                .setClientSecret(dingTalkConfig.getAppSecret())
                .setCode(code)
                .setGrantType("authorization_code");
        try {
            GetUserTokenResponse response = oAuthClient.getUserToken(request);
            return response.getBody();
        } catch (Exception e) {
            log.error("获取用户token失败，失败原因{}", e.getMessage());
            return null;
        }
    }

    /**
     * Uses the same exchange as getUserToken but with the refresh_token grant, so a stored refresh
     * token yields a new token body without a fresh code.
     */
    @Override
    public GetUserTokenResponseBody refreshToken(String refreshToken) {
        GetUserTokenRequest request = new GetUserTokenRequest()
                .setClientId(dingTalkConfig.getAppId())
                .setClientSecret(dingTalkConfig.getAppSecret())
                .setRefreshToken(refreshToken)
                .setGrantType("refresh_token");
        try {
            GetUserTokenResponse response = oAuthClient.getUserToken(request);
            return response.getBody();
        } catch (Exception e) {
            log.error("获取用户token失败，失败原因{}", e.getMessage());
            return null;
        }
    }

    @Override
    public GetUserResponseBody getUserInfo(String accessToken) {
        GetUserHeaders getUserHeaders = new GetUserHeaders();
        getUserHeaders.xAcsDingtalkAccessToken = accessToken;
        try {
            // The path id "me" asks for the user who owns the access token in the header, not for
            // a named user.
            GetUserResponse response = contactClient.getUserWithOptions("me", getUserHeaders, new RuntimeOptions());
            return response.getBody();
        } catch (Exception e) {
            log.error("获取用户token失败，失败原因{}", e.getMessage());
            return null;
        }
    }

    /**
     * Cache-aside read of the app token under the Redis key app_access_token. For example, the
     * first call fetches from /sns/gettoken and caches the result for 90 minutes. Later calls
     * within that window return the cached value with no remote call, and the first call after
     * expiry fetches again.
     */
    @Override
    public String getAccessToken() {
        String accessToken = redisCache.getCacheObject("app_access_token");
        // isBlank treats an absent key (null) and an empty or whitespace value alike as a miss.
        if (StringUtils.isBlank(accessToken)) {
            DingTalkClient client = new DefaultDingTalkClient(dingTalkConfig.getOapiUrl() + "/sns/gettoken");
            OapiSnsGettokenRequest req = new OapiSnsGettokenRequest();
            req.setAppid(dingTalkConfig.getAppId());
            req.setAppsecret(dingTalkConfig.getAppSecret());
            req.setHttpMethod("GET");
            try {
                OapiSnsGettokenResponse rsp = client.execute(req);
                accessToken = rsp.getAccessToken();
                redisCache.setCacheObject("app_access_token", accessToken, 90, TimeUnit.MINUTES);
            } catch (ApiException e) {
                log.error("获取应用accessToken失败，失败原因{}", e.getMessage());
                // Nothing is cached on failure, so the next call tries the fetch again.
                return null;
            }
        }
        return accessToken;
    }
}
