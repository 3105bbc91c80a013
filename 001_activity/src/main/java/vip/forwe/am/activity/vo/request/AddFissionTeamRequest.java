/*
 * Body for IFissionTeamService.add; all four fields are strings, and formId matches the field of
 * the same name on FissionTeamMember.
 */
package vip.forwe.am.activity.vo.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * info: 裂变创建组队请求参数
 */
@Data
@ApiModel("裂变创建组队请求参数")
public class AddFissionTeamRequest {
    @ApiModelProperty("用户unionId")
    private String unionId;
    @ApiModelProperty("活动ID")
    private String activityId;
    @ApiModelProperty("来源")
    private String source;
    @ApiModelProperty("消息formId")
    private String formId;
}
