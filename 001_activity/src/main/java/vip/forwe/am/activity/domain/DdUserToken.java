/*
 * Row of dd_user_token, one per unionId; the 90-minute refresh window is measured from updateTime.
 */
package vip.forwe.am.activity.domain;

import java.util.Date;

import lombok.Data;

/**
 * 钉钉用户token dd_user_token
 */
@Data
public class DdUserToken {
    private String unionId;

    private String accessToken;

    private String refreshToken;

    private Date createTime;

    private Date updateTime;
}
