/*
 * Static, deprecated entry point for promotion policy lookups. Both overloads pass their arguments
 * unchanged to one shared PromotionProcessor. The first returns policies grouped by item id as raw
 * objects; the second groups them as PromotionItemVo under an itemId_auxptyId_unitId key.
 */
package kd.occ.ocdma.business.promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.occ.ocbase.common.pojo.PromotionItemVo;

/**
 * 促销Helper
 *
 */
@Deprecated
public class PromotionHelper {

    /**
     * PromotionProcessor declares no fields, so this single instance carries no state from one
     * call to the next.
     */
    private static final PromotionProcessor processor = new PromotionProcessor();

    /**
     * 获取促销政策
     *
     * @param orderChannelId    下单渠道
     * @param saleOrgId         销售组织
     * @param saleChannelId     销售渠道
     * @param supplyRelation    供货关系
     * @param marketableGoodIds 可销售商品
     * @return 促销政策
     */
    @Deprecated
    public static Map<Long, List<Object>> getPromotionPolicy(long orderChannelId, long saleOrgId, long saleChannelId,
                                                             String supplyRelation, List<String> marketableGoodIds) {
        return processor.getPromotionPolicy(orderChannelId, saleOrgId, saleChannelId, supplyRelation, marketableGoodIds);
    }

    @Deprecated
    public static Map<String, List<PromotionItemVo>> getPromotionPolicy(long orderChannelId, long saleOrgId, long saleChannelId,
                                                                        String supplyRelation, ArrayList<HashMap<String, Long>> itemInfo) {
        return processor.getPromotionPolicy(orderChannelId, saleOrgId, saleChannelId, supplyRelation, itemInfo);
    }

}
