/*
 * Row of fission_commission_step: one commission tier, reached once a team has at least minMember
 * members, with separate captain and member amounts and URLs.
 */
package vip.forwe.am.activity.domain;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 裂变 分佣阶梯 fission_commission_step
 */
@Data
public class FissionCommissionStep {
    private Long id;

    /**
     * 达到该阶梯的最少人数
     */
    private Integer minMember;

    private String packingDesc;

    private BigDecimal captainCommission;

    private String captainCommissionUrl;

    private BigDecimal memberCommission;

    private String memberCommissionUrl;

    private BigDecimal successTipAmount;
}
