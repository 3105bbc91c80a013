/*
 * Row of dd_user keyed by unionId; its profile fields match QueryUserInfoResponse, plus the insert
 * time.
 */
package vip.forwe.am.activity.domain;

import java.util.Date;

import lombok.Data;

/**
 * 钉钉用户 dd_user
 */
@Data
public class DdUser {
    private String unionId;

    private String openId;

    private String nick;

    private String avatarUrl;

    private String mobile;

    private String stateCode;

    private Date createTime;
}
