/*
 * Messaging contract keyed by union id: both send methods return null on success or a failure
 * text, and validBindWindow reports follow status.
 */
package vip.forwe.am.dingtalk.service;

import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageRequest;

public interface ICrmService {
    String sendSNSMessageWithOptions(String unionId, String accessToken, SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard actionCard);

    String sendMessage(String unionId, String code, String image, String content, String title, String link);


    Boolean validBindWindow(String unionId, String accessToken);
}
