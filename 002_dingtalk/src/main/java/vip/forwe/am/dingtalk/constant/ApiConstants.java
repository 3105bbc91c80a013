package vip.forwe.am.dingtalk.constant;

/**
 * Endpoint for the personal message call in CrmServiceImpl.sendMessage.
 */
public class ApiConstants {
    public final static String SEND_MSG = "https://oapi.dingtalk.com/sns/send_msg";
}
