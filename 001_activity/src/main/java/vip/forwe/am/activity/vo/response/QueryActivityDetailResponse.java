/*
 * Holds the data returned for one activity's detail page: page-level titles, images, links and
 * background, an ordered list of goods rows, and portal guide images. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for the outer class and each nested class.
 * Jackson builds the JSON tree through those getters, with each Row carrying its own Goods list.
 * Swagger annotations only describe the fields in the API docs.
 */
package vip.forwe.am.activity.vo.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Data;

@ApiModel("查询活动详情请求结果")
@Data
public class QueryActivityDetailResponse {
    @ApiModelProperty("ID")
    private Long id;

    @ApiModelProperty("频道名称")
    private String name;

    @ApiModelProperty("小房子跳转链接")
    private String homeUrl;

    /**
     * Link-type fields here and in the nested classes use the codes 1 for internal and 2 for
     * external, but nothing in this class enforces that range.
     */
    @ApiModelProperty("小房子跳转链接跳转类型 1: 内链 2:外链")
    private Integer homeUrlType;

    @ApiModelProperty("头部标题")
    private String headerTitle;

    @ApiModelProperty("头图")
    private String headerImage;

    @ApiModelProperty("头图链接地址")
    private String headerImageUrl;

    @ApiModelProperty("头图跳转链接跳转类型 1: 内链 2:外链")
    private Integer headerImageUrlType;

    @ApiModelProperty("页面背景")
    private String pageBackground;

    /**
     * Although not private, these lists still get Lombok accessors and are serialized like the
     * other fields. They stay null when never set.
     */
    @ApiModelProperty("商品行信息")
    List<Row> rows;

    @ApiModelProperty("门户引导图")
    List<Guide> guideImages;

    @ApiModelProperty("查询订单链接")
    private String searchOrderUrl;

    @ApiModelProperty("查询订单链接跳转类型 1: 内链 2:外链")
    private Integer searchOrderUrlType;

    @ApiModelProperty("分享卡片文案")
    private String shareTitle;

    @ApiModel("门户引导图")
    @Data
    public static class Guide {
        /**
         * Jackson ignores this field, so it never appears in the JSON, while its Lombok getter and
         * setter remain for use in Java code.
         */
        @JsonIgnore
        private Long activityId;

        @ApiModelProperty("门户引导图地址")
        private String imageUrl;

        @ApiModelProperty("门户引导图跳转地址")
        private String imageLinkUrl;

        @ApiModelProperty("门户引导图跳转地址跳转类型 1: 内链 2:外链")
        private Integer imageLinkUrlType;
    }

    @ApiModel("商品行数据")
    @Data
    public static class Row {
        @ApiModelProperty("排列方式 1: 单排；2: 双排；3: 三排列")
        @Pattern(regexp = "^[1|2|3]$", message = "排列方式只能是1，2，3中一个")
        private String type;

        @ApiModelProperty("排序")
        private Long orderNum;

        @ApiModelProperty("商品信息")
        @Valid
        List<Goods> goods;
    }

    @ApiModel("活动商品信息")
    @Data
    public static class Goods {

        @ApiModelProperty("类型 1: 图文商品； 2:切图商品；")
        private String type;

        @ApiModelProperty("商品信息")
        private String images;

        @ApiModelProperty("商品标题")
        private String title;

        @ApiModelProperty("商品颜色")
        private String titleColor;

        /**
         * BigDecimal keeps exact decimal prices, while unit and color are separate strings used
         * only for display.
         */
        @ApiModelProperty("市场价")
        private BigDecimal price;

        @ApiModelProperty("市场价单位")
        private String priceUnit;

        @ApiModelProperty("市场价颜色")
        private String priceColor;

        @ApiModelProperty("企业内购价前缀")
        private String insidePricePrefix;

        @ApiModelProperty("企业内购价")
        private BigDecimal insidePrice;

        @ApiModelProperty("企业内购价单位")
        private String insidePriceUnit;

        @ApiModelProperty("企业内购价颜色")
        private String insidePriceColor;

        @ApiModelProperty("商品链接")
        private String url;

        @ApiModelProperty("商品链接跳转类型 1: 内链 2:外链")
        private Integer urlType;

        @ApiModelProperty("商品排序")
        private Long orderNum;

        @ApiModelProperty("库存")
        private Long stock;

        @ApiModelProperty("售馨链接")
        private String sellOutUrl;

        @ApiModelProperty("售馨链接跳转方式 1:内链 2:外链")
        private Integer sellOutUrlType;

        @ApiModelProperty("卡片颜色")
        private String cardColor;
    }
}
