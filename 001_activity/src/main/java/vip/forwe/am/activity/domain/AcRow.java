package vip.forwe.am.activity.domain;

import java.util.Date;

import lombok.Data;

/**
 * 活动商品行 ac_row
 */
@Data
public class AcRow {
    private Long id;

    private Long activityId;

    /**
     * 排列方式 1: 单排；2: 双排；3: 三排列
     */
    private String type;

    private Long orderNum;

    private Date createTime;
}
