/*
 * Carries the request body for saving an activity page as a draft: page-level title, images,
 * links, background and share text, plus nested rows of goods and a list of portal guide images.
 * Lombok generates the accessors, and Bean Validation checks the annotated fields, reaching into
 * rows and then their goods through the @Valid markers.
 */
package vip.forwe.am.activity.vo.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@ApiModel("添加活动到草稿请求参数")
public class AddActivityDraftRequest {

    @ApiModelProperty("活动ID")
    private Long id;

    @ApiModelProperty("频道名称")
    private String name;

    @ApiModelProperty("小房子跳转链接")
    private String homeUrl;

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

    @ApiModelProperty("商品行数据")
    @Valid
    List<Row> rows;

    @ApiModelProperty("门户引导图")
    List<Guide> guideImages;

    @ApiModelProperty("查询订单链接")
    private String searchOrderUrl;

    @ApiModelProperty("查询订单链接跳转类型 1: 内链 2:外链")
    private Integer searchOrderUrlType;

    @ApiModelProperty("分享卡片文案")
    private String shareTitle;

    /**
     * With callSuper = false, the generated equals and hashCode compare only the fields declared
     * here, ignoring anything inherited from ActivityRowVO.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    @ApiModel("商品行数据")
    public static class Row extends ActivityRowVO{
        @ApiModelProperty("排列方式 1: 单排； 2: 双排；3: 三排列")
        @Pattern(regexp = "^[123]$", message = "排列方式只能是1，2，3中一个")
        private String type;

        @ApiModelProperty("排序")
        private Long orderNum;

        @ApiModelProperty("商品信息")
        @Valid
        List<Goods> goods;
    }

    /**
     * As with Row, equality here leaves out fields inherited from ActivityGoodsVO.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    @ApiModel("商品信息")
    public static class Goods extends ActivityGoodsVO{

        @ApiModelProperty("类型 1: 图文商品； 2:切图商品；")
        @Pattern(regexp = "^[12]$", message = "商品类型只能是1或2")
        private String type;

        @ApiModelProperty("商品图")
        private String images;

        @ApiModelProperty("商品标题")
        private String title;

        @ApiModelProperty("商品颜色")
        private String titleColor;

        @ApiModelProperty("市场价")
        @Digits(integer=10,fraction=2, message="市场价格式不正确")
        private BigDecimal price;

        @ApiModelProperty("市场价单位")
        private String priceUnit;

        @ApiModelProperty("市场价颜色")
        private String priceColor;

        @ApiModelProperty("企业内购价前缀")
        private String insidePricePrefix;

        @ApiModelProperty("企业内购价")
        @Digits(integer=10,fraction=2, message="企业内购价格式不正确！")
        private BigDecimal insidePrice;

        @ApiModelProperty("企业内购价单位")
        private String insidePriceUnit;

        @ApiModelProperty("企业内购价颜色")
        private String insidePriceColor;

        @ApiModelProperty("商品链接")
        @Size(max = 5000, message = "商品链接长度不能超过5000个字符！")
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

    /**
     * Equality ignores fields inherited from ActivityGuideVO.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    @ApiModel("门户引导图")
    public static class Guide extends ActivityGuideVO{

        @ApiModelProperty("门户引导图地址")
        @Size(max = 5000, message = "门户引导图地址长度不能超过5000个字符！")
        private String imageUrl;

        @ApiModelProperty("门户引导图跳转地址")
        @Size(max = 5000, message = "门户引导图跳转地址长度不能超过5000个字符！")
        private String imageLinkUrl;

        @ApiModelProperty("门户引导图跳转地址跳转类型 1: 内链 2:外链")
        private Integer imageLinkUrlType;
    }

}
