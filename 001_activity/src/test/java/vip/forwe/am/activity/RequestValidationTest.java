/*
 * Checks the Bean Validation annotations of the activity requests with a plain validator, without
 * Spring. Each case breaks one field of an otherwise valid publish request and expects exactly its
 * message; errors on rows and goods show validation descends into the nested lists.
 */
package vip.forwe.am.activity;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

import vip.forwe.am.activity.vo.request.ActivityPublishRequest;
import vip.forwe.am.activity.vo.request.AddActivityDraftRequest;

class RequestValidationTest {
    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Valid as built (row type 2, goods type 1, price 12.34, Chinese title); change breaks one
     * field, and the violation messages are returned.
     */
    private List<String> publishErrors(Consumer<ActivityPublishRequest> change) {
        AddActivityDraftRequest.Goods goods = new AddActivityDraftRequest.Goods();
        goods.setType("1");
        goods.setPrice(new BigDecimal("12.34"));
        ActivityPublishRequest.Row row = new ActivityPublishRequest.Row();
        row.setType("2");
        row.setGoods(List.of(goods));
        ActivityPublishRequest request = new ActivityPublishRequest();
        request.setName("年货节");
        request.setHeaderTitle("年货节");
        request.setRows(List.of(row));
        change.accept(request);
        return validator.validate(request).stream().map(v -> v.getMessage()).collect(Collectors.toList());
    }

    @Test
    void publishRequestFollowsItsAnnotations() {
        assertThat(publishErrors(request -> { })).isEmpty();
        assertThat(publishErrors(request -> request.setName(" "))).containsExactly("频道名称不能为空！");
        assertThat(publishErrors(request -> request.setHeaderTitle("Sale"))).containsExactly("头部标题只能是中文");
        assertThat(publishErrors(request -> request.getRows().get(0).setType("4"))).containsExactly("排列方式只能是1，2，3中一个");
        assertThat(publishErrors(request -> request.getRows().get(0).getGoods().get(0).setType("3"))).containsExactly("商品类型只能是1或2");
    }

    /**
     * 12.345 has one decimal too many; the draft fields left unset raise nothing.
     */
    @Test
    void draftRequestGoodsPriceHasTwoDecimals() {
        AddActivityDraftRequest.Goods goods = new AddActivityDraftRequest.Goods();
        goods.setPrice(new BigDecimal("12.345"));
        AddActivityDraftRequest.Row row = new AddActivityDraftRequest.Row();
        row.setGoods(List.of(goods));
        AddActivityDraftRequest request = new AddActivityDraftRequest();
        request.setRows(List.of(row));
        assertThat(validator.validate(request)).extracting(v -> v.getMessage()).containsExactly("市场价格式不正确");
    }
}
