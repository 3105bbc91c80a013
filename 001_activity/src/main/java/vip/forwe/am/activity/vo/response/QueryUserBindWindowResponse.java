/*
 * Reports whether the user is bound to the service window as a Boolean, so a response can carry
 * true, false or no answer at all.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * info: 查询用户绑定服务窗请求结果
 */
@ApiModel("查询用户绑定服务窗请求结果")
public class QueryUserBindWindowResponse {
    @ApiModelProperty("是否绑定 true：是 false: 否")
    private Boolean isBind;

    public QueryUserBindWindowResponse() {
    }

    public Boolean getIsBind() {
        return this.isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * A null isBind equals only another null, so an unanswered response never matches a false one.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserBindWindowResponse)) return false;
        final QueryUserBindWindowResponse other = (QueryUserBindWindowResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$isBind = this.getIsBind();
        final Object other$isBind = other.getIsBind();
        if (this$isBind == null ? other$isBind != null : !this$isBind.equals(other$isBind)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QueryUserBindWindowResponse;
    }

    /**
     * true hashes to 1231 and false to 1237, giving 59+1231 = 1290 and 59+1237 = 1296; a null
     * isBind gives 59+43 = 102.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isBind = this.getIsBind();
        result = result * PRIME + ($isBind == null ? 43 : $isBind.hashCode());
        return result;
    }

    public String toString() {
        return "QueryUserBindWindowResponse(isBind=" + this.getIsBind() + ")";
    }
}
