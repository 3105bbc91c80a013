/*
 * Sends messages to DingTalk users and checks whether a user follows the service window, over two
 * transports. One is the injected crm SDK client, authorized by a caller-supplied access token in
 * the header; the other is an oapi client built per call and signed with the configured app id and
 * secret. The send methods return null on success and a message string on failure instead of
 * throwing, and validBindWindow turns any failure into false.
 */
package vip.forwe.am.dingtalk.service.impl;

import com.aliyun.dingtalkcrm_1_0.models.QueryOfficialAccountUserBasicInfoHeaders;
import com.aliyun.dingtalkcrm_1_0.models.QueryOfficialAccountUserBasicInfoRequest;
import com.aliyun.dingtalkcrm_1_0.models.QueryOfficialAccountUserBasicInfoResponse;
import com.aliyun.dingtalkcrm_1_0.models.QueryOfficialAccountUserBasicInfoResponseBody;
import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageHeaders;
import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageRequest;
import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageResponse;
import com.aliyun.teautil.models.RuntimeOptions;
import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.request.OapiSnsSendMsgRequest;
import com.dingtalk.api.response.OapiSnsSendMsgResponse;
import com.google.gson.Gson;
import com.taobao.api.ApiException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.dingtalk.client.CrmClient;
import vip.forwe.am.dingtalk.config.DingTalkConfig;
import vip.forwe.am.dingtalk.constant.ApiConstants;
import vip.forwe.am.dingtalk.service.ICrmService;

@Service
public class CrmServiceImpl implements ICrmService {
    private static final Logger log = LoggerFactory.getLogger(CrmServiceImpl.class);

    @Autowired
    private CrmClient crmClient;

    @Autowired
    private DingTalkConfig dingTalkConfig;

    /**
     * Nests the action card in a body, the body in a detail typed action_card, and the detail in a
     * request that carries the configured binding token, then sends it with the access token as a
     * header. The unionId parameter only labels log lines; the request itself carries no recipient
     * id.
     */
    @Override
    public String sendSNSMessageWithOptions(String unionId, String accessToken, SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard actionCard) {
        SendOfficialAccountSNSMessageHeaders sendOfficialAccountSNSMessageHeaders = new SendOfficialAccountSNSMessageHeaders();
        sendOfficialAccountSNSMessageHeaders.xAcsDingtalkAccessToken = accessToken;

        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBody detailMessageBody = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBody()
                .setActionCard(actionCard);

        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetail detail = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetail()
                .setMsgType("action_card")
                .setUuid(UUID.randomUUID().toString())
                .setMessageBody(detailMessageBody);

        SendOfficialAccountSNSMessageRequest sendOfficialAccountSNSMessageRequest = new SendOfficialAccountSNSMessageRequest()
                .setDetail(detail)
                .setBindingToken(dingTalkConfig.getBindToken());
        try {
            Gson gson = new Gson();
            log.debug(gson.toJson(sendOfficialAccountSNSMessageRequest));
            SendOfficialAccountSNSMessageResponse response = crmClient.sendOfficialAccountSNSMessageWithOptions(sendOfficialAccountSNSMessageRequest, sendOfficialAccountSNSMessageHeaders, new RuntimeOptions());
            log.info("发送服务窗个人信息，用户union_id[{}]， 结果：{}", unionId, gson.toJson(response));
            // Null means the SDK call returned without throwing; the response is logged but does
            // not change the result.
            return null;
        } catch (Exception e) {
            log.error("发送服务窗个人信息失败，用户union_id:[{}]，失败原因{}", unionId, e.getMessage());
            // The exception message becomes the returned failure text.
            return e.getMessage();
        }
    }

    /**
     * Sends an eapp message with image, content, title and link to the endpoint formed by oapiUrl
     * plus SEND_MSG, signed with the app id and secret. The recipient is chosen by the code
     * argument, and unionId again appears only in the logs.
     */
    @Override
    public String sendMessage(String unionId, String code, String image, String content, String title, String link) {
        DefaultDingTalkClient client = new DefaultDingTalkClient(dingTalkConfig.getOapiUrl() + ApiConstants.SEND_MSG);
        OapiSnsSendMsgRequest req = new OapiSnsSendMsgRequest();
        req.setCode(code);
        OapiSnsSendMsgRequest.Eapp eapp = new OapiSnsSendMsgRequest.Eapp();
        eapp.setImg(image);
        eapp.setContent(content);
        eapp.setTitle(title);
        eapp.setLink(link);

        OapiSnsSendMsgRequest.Msg msg = new OapiSnsSendMsgRequest.Msg();
        msg.setMsgtype("eapp");
        msg.setEapp(eapp);

        req.setMsg(msg);

        Gson gson = new Gson();

        try {
            OapiSnsSendMsgResponse response = client.execute(req, dingTalkConfig.getAppId(), dingTalkConfig.getAppSecret());
            log.info("发送个人普通消息，用户union_id[{}]，结果：{}", unionId, gson.toJson(response));
            // Error code 0 is success and yields null; any other code returns the server's errmsg
            // instead.
            if (response.getErrcode().equals(0L)) {
                return null;
            }
            return response.getErrmsg();
        } catch (ApiException e) {
            log.info("发送个人普通消息发生异常，用户union_id[{}]，失败原因：{}", unionId, e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * Queries the user's official account info by unionId and the configured binding token, with
     * the caller's access token in the header. The result is true only for the status FOLLOWED, so
     * false covers both a different status and a failed lookup.
     */
    @Override
    public Boolean validBindWindow(String unionId, String accessToken) {
        QueryOfficialAccountUserBasicInfoHeaders queryOfficialAccountUserBasicInfoHeaders = new QueryOfficialAccountUserBasicInfoHeaders();
        queryOfficialAccountUserBasicInfoHeaders.xAcsDingtalkAccessToken = accessToken;

        QueryOfficialAccountUserBasicInfoRequest queryOfficialAccountUserBasicInfoRequest = new QueryOfficialAccountUserBasicInfoRequest()
                .setUnionId(unionId)
                .setBindingToken(dingTalkConfig.getBindToken());
        try {
            QueryOfficialAccountUserBasicInfoResponse response = crmClient.queryOfficialAccountUserBasicInfoWithOptions(queryOfficialAccountUserBasicInfoRequest, queryOfficialAccountUserBasicInfoHeaders, new RuntimeOptions());
            // response.body.result.status == "FOLLOWED" 表示用户绑定了服务窗
            QueryOfficialAccountUserBasicInfoResponseBody body = response.getBody();
            // A null body, result or status throws inside the try, so a missing field is logged
            // and reported as false.
            return body.getResult().getStatus().equals("FOLLOWED");
        } catch (Exception e) {
            log.error("获取用户[{}]绑定服务窗状态失败，失败原因{}", unionId, e.getMessage());
            return false;
        }
    }
}
