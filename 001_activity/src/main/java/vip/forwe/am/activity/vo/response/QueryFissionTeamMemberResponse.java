/*
 * Answer of IFissionTeamMemberService.getTeamMembers: team status and age, captain and member
 * lists, and flags relative to the requesting user.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * info: 查询组队成员请求结果
 */
@Data
@ApiModel("查询组队成员请求结果")
public class QueryFissionTeamMemberResponse {
    @ApiModelProperty("队伍已组队天数")
    private Long createDays;
    @ApiModelProperty("队伍状态 1:组队中 2:待开奖 3:组队成功 4:组队失败")
    private Integer status;
    @ApiModelProperty("当天满员 true：是 false: 否")
    private Boolean createSameDayFull;
    @ApiModelProperty("队长")
    private FissionTeamMember captain;
    @ApiModelProperty("队员")
    private List<FissionTeamMember> members;
    @ApiModelProperty("用户是否是队长 true：是 false：否")
    private Boolean isCaptain;
    @ApiModelProperty("用户是否是成员 true：是 false：否")
    private Boolean isMember;

    /**
     * Holds only unionid and nick; FissionTeamMemberMapper returns it directly from getTeamCaptain
     * and getTeamMemberList, qualifying it because the domain FissionTeamMember has the same
     * simple name.
     */
    @Data
    @ApiModel("组队成员")
    public static class FissionTeamMember {
        @ApiModelProperty("用户unionId")
        private String unionid;
        @ApiModelProperty("昵称")
        private String nick;
    }
}
