/*
 * User sign-in contract: trade a code or refresh token for tokens, read the signed-in user, and
 * get the app token.
 */
package vip.forwe.am.dingtalk.service;

import com.aliyun.dingtalkcontact_1_0.models.GetUserResponseBody;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponseBody;

public interface IUserService {
    GetUserTokenResponseBody getUserToken(String code);

    GetUserTokenResponseBody refreshToken(String refreshToken);

    GetUserResponseBody getUserInfo(String accessToken);

    String getAccessToken();
}
