/*
 * Result of IDdUserService.getUserInfo after a DingTalk login: the same six profile fields as
 * DdUser without createTime; DdUserServiceTest checks unionId, nick and mobile.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * info: 用户登录请求结果
 */
@Data
@ApiModel("用户登录请求结果")
public class QueryUserInfoResponse {
    @ApiModelProperty("用户unionId")
    private String unionId;
    @ApiModelProperty("用户openId")
    private String openId;
    @ApiModelProperty("昵称")
    private String nick;
    @ApiModelProperty("头像")
    private String avatarUrl;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("手机号国家码")
    private String stateCode;
}
