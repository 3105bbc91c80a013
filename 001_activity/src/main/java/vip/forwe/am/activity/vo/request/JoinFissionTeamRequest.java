/*
 * Body for IFissionTeamService.join; unlike AddFissionTeamRequest it names an existing team by
 * numeric teamId and carries no source.
 */
package vip.forwe.am.activity.vo.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * info: 裂变加入组队请求参数
 */
@Data
@ApiModel("裂变加入组队请求参数")
public class JoinFissionTeamRequest {
    @ApiModelProperty("用户unionId")
    private String unionId;
    @ApiModelProperty("活动ID")
    private String activityId;
    @ApiModelProperty("团队ID")
    private Long teamId;
    @ApiModelProperty("消息formId")
    private String formId;
}
