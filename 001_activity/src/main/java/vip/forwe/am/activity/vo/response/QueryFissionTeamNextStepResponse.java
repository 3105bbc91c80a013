/*
 * Holds the data for a fission team's next tier: a minimum member count and a display text, both
 * set through plain setters and documented for Swagger. equals, hashCode and toString read the two
 * fields through their getters, so the three methods stay consistent with each other.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * info: 获取裂变团队下个阶梯数据请求结果
 */
@ApiModel("获取裂变团队下个阶梯数据请求结果")
public class QueryFissionTeamNextStepResponse {
    @ApiModelProperty("最少人数")
    private Integer minMember;
    @ApiModelProperty("包装描述")
    private String packingDesc;

    public QueryFissionTeamNextStepResponse() {
    }

    public Integer getMinMember() {
        return this.minMember;
    }

    public String getPackingDesc() {
        return this.packingDesc;
    }

    public void setMinMember(Integer minMember) {
        this.minMember = minMember;
    }

    public void setPackingDesc(String packingDesc) {
        this.packingDesc = packingDesc;
    }

    /**
     * A null field matches only a null field; otherwise Integer.equals and String.equals decide,
     * so an empty packingDesc and a null one are different.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryFissionTeamNextStepResponse)) return false;
        final QueryFissionTeamNextStepResponse other = (QueryFissionTeamNextStepResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$minMember = this.getMinMember();
        final Object other$minMember = other.getMinMember();
        if (this$minMember == null ? other$minMember != null : !this$minMember.equals(other$minMember)) return false;
        final Object this$packingDesc = this.getPackingDesc();
        final Object other$packingDesc = other.getPackingDesc();
        if (this$packingDesc == null ? other$packingDesc != null : !this$packingDesc.equals(other$packingDesc))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QueryFissionTeamNextStepResponse;
    }

    /**
     * Each null field adds 43 in place of its hash; with minMember 3 and packingDesc null the
     * result is (1*59+3)*59+43 = 62*59+43 = 3701.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $minMember = this.getMinMember();
        result = result * PRIME + ($minMember == null ? 43 : $minMember.hashCode());
        final Object $packingDesc = this.getPackingDesc();
        result = result * PRIME + ($packingDesc == null ? 43 : $packingDesc.hashCode());
        return result;
    }

    public String toString() {
        return "QueryFissionTeamNextStepResponse(minMember=" + this.getMinMember() + ", packingDesc=" + this.getPackingDesc() + ")";
    }
}
