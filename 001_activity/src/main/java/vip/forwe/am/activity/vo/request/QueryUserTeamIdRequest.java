/*
 * Body for IFissionTeamService.getUserTeamId: the user and activity, the same pair
 * FissionTeamMemberMapper.getUserNewTeam takes.
 */
package vip.forwe.am.activity.vo.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * info: 获取用户最新参团的ID请求参数
 */
@Data
@ApiModel("获取用户最新参团的ID请求参数")
public class QueryUserTeamIdRequest {
    @ApiModelProperty("用户unionId")
    private String unionId;
    @ApiModelProperty("活动ID")
    private String activityId;
}
