package vip.forwe.am.dingtalk.constant;

/**
 * Path, under the oapi base address, of the personal message call in CrmServiceImpl.sendMessage.
 */
public class ApiConstants {
    public final static String SEND_MSG = "/sns/send_msg";
}
