/*
 * Looks up current promotion policies through the ocdpm PromotionItemQueryService and groups them
 * per item for the two deprecated lookups. Both methods build a PromtionItemParamVO for the
 * current instant, choose the link and scope from the supply relation, send it as JSON and read
 * the returned "data" array. Entries with a fixed promoteType id are split off as public and
 * merged into each item's list. The first method keys by item id and keeps only entries whose unit
 * equals the item's order unit; the second keys by itemId_auxptyId_unitId and returns only the
 * keys the caller asked for.
 */
package kd.occ.ocdma.business.promotion;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.enums.channel.ChannelSupplyRelation;
import kd.occ.ocbase.common.pojo.PromotionItemVo;
import kd.occ.ocbase.common.pojo.PromtionItemParamVO;
import kd.occ.ocbase.common.util.CollectionUtil;

/**
 * 促销Processor
 *
 */
@Deprecated
class PromotionProcessor {


    /**
     * 获取转换后的数据
     *
     * @param marketableGoodIds 可销售商品id
     * @return
     */
    @Deprecated
    Map<Long, List<Object>> getPromotionPolicy(long orderChannelId, long saleOrgId, long saleChannelId,
                                               String supplyRelation, List<String> marketableGoodIds) {
        // Begin and end are the same Date, so the query window is the single current instant.
        Date currentDateTime = new Date();
        PromtionItemParamVO promtionItemParamVO = new PromtionItemParamVO();
        promtionItemParamVO.setBeginTime(currentDateTime);
        promtionItemParamVO.setEndTime(currentDateTime);
        promtionItemParamVO.setItemIdList(CollectionUtil.convertToLong(marketableGoodIds));
        String promotionLink;
        // A supply relation equal to SUPPLY_CHANNEL selects link "A" and, below, scopes the search
        // by sale channel. Any other value, null included, selects "C" and scopes by sale org.
        // Only one of the two id lists is ever set.
        if (ChannelSupplyRelation.SUPPLY_CHANNEL.getValue().equals(supplyRelation)) {
            promotionLink = "A";
        } else {
            promotionLink = "C";
        }
        promtionItemParamVO.setPromLink(Collections.singletonList(promotionLink));
        if (ChannelSupplyRelation.SUPPLY_CHANNEL.getValue().equals(supplyRelation)) {
            promtionItemParamVO.setSaleChannelIdList(Collections.singletonList(saleChannelId));
        } else {
            promtionItemParamVO.setSaleOrgIdList(Collections.singletonList(saleOrgId));
        }
        promtionItemParamVO.setOrderChannelIdList(Collections.singletonList(orderChannelId));

        JSONObject promotionPolicy = (JSONObject) DispatchServiceHelper.invokeBizService(
                "occ",
                "ocdpm",
                "PromotionItemQueryService",
                "promotionItemSearch",
                new Object[]{JSON.toJSONString(promtionItemParamVO)});
        JSONArray promotionPolicyJSONArray = promotionPolicy.getJSONArray("data");
        // An absent "data" array skips the block below, so the method then returns this empty map.
        Map<Long, List<Object>> promotionPolicyMap = new HashMap<>(marketableGoodIds.size());

        if (promotionPolicyJSONArray != null) {
            // Entries with this promoteType count as public. They are removed from the array so
            // they are not also grouped under their own itemId.
            List<Object> publicPromotionPolicy = promotionPolicyJSONArray.stream()
                    .filter(k -> ((JSONObject) k).getLong("promoteType") == 1082578038828457984L)
                    .collect(Collectors.toList());
            promotionPolicyJSONArray.removeAll(publicPromotionPolicy);
            // Each marketableGoodIds entry must be a numeric string, or Long.valueOf throws
            // NumberFormatException.
            List<Long> itemIdList = marketableGoodIds.stream().map(Long::valueOf).collect(Collectors.toList());
            DynamicObjectCollection unitCollection = QueryServiceHelper.query("ocdbd_iteminfo", String.join(",", "id", "orderunit.id"), new QFilter[]{new QFilter("id", "in", itemIdList)});
            Map<Long,Long> unitMap = unitCollection.stream().collect(Collectors.toMap(k -> k.getLong("id"), k -> k.getLong("orderunit.id")));
            // Drops entries without an itemId, then keeps only those whose unitId equals the
            // item's order unit from unitMap. Example: for item 7 with order unit 3, an entry with
            // unitId 3 is kept and one with unitId 4 is dropped. The entries that remain are
            // grouped per itemId.
            promotionPolicyMap = promotionPolicyJSONArray.stream()
                    .filter(k -> ((JSONObject) k).getLong("itemId") != null)
                    .filter(k -> Objects.equals(unitMap.get(((JSONObject) k).getLong("itemId")), ((JSONObject) k).getLong("unitId")))
                    .collect(Collectors.groupingBy(k -> ((JSONObject) k).getLong("itemId")));

            // Each requested item gets the public policies: they are appended to its own list, or
            // the public list itself is stored when the item has none. Every item without its own
            // policies is therefore mapped to the same list object.
            if (CollectionUtil.isNotNull(publicPromotionPolicy)) {
                for (String goodsId : marketableGoodIds) {
                    Long itemId = Long.parseLong(goodsId);
                    List<Object> objects = promotionPolicyMap.get(itemId);
                    if (objects == null) {
                        promotionPolicyMap.put(itemId, publicPromotionPolicy);
                        continue;
                    }
                    objects.addAll(publicPromotionPolicy);
                }
            }
        }

        return promotionPolicyMap;
    }

    /**
     * 获取促销政策
     *
     * @param orderChannelId
     * @param saleOrgId
     * @param saleChannelId
     * @param supplyRelation
     * @param itemInfoList   {itemId, auxptyId, unitId}
     * @return
     */
    @Deprecated
    Map<String, List<PromotionItemVo>> getPromotionPolicy(long orderChannelId, long saleOrgId, long saleChannelId,
                                                          String supplyRelation, ArrayList<HashMap<String, Long>> itemInfoList) {
        // itemIdList keeps duplicates when several maps share an itemId with a different auxpty or
        // unit.
        List<Long> itemIdList = itemInfoList.stream().map(r -> r.get("itemId")).collect(Collectors.toList());
        Date currentDateTime = new Date();
        PromtionItemParamVO promtionItemParamVO = new PromtionItemParamVO();
        promtionItemParamVO.setBeginTime(currentDateTime);
        promtionItemParamVO.setEndTime(currentDateTime);
        promtionItemParamVO.setItemIdList(itemIdList);

        String promotionLink;
        if (ChannelSupplyRelation.SUPPLY_CHANNEL.getValue().equals(supplyRelation)) {
            promotionLink = "A";
        } else {
            promotionLink = "C";
        }
        promtionItemParamVO.setPromLink(Collections.singletonList(promotionLink));
        if (ChannelSupplyRelation.SUPPLY_CHANNEL.getValue().equals(supplyRelation)) {
            promtionItemParamVO.setSaleChannelIdList(Collections.singletonList(saleChannelId));
        } else {
            promtionItemParamVO.setSaleOrgIdList(Collections.singletonList(saleOrgId));
        }
        promtionItemParamVO.setOrderChannelIdList(Collections.singletonList(orderChannelId));

        JSONObject promotionPolicy = (JSONObject) DispatchServiceHelper.invokeBizService(
                "occ",
                "ocdpm",
                "PromotionItemQueryService",
                "promotionItemSearch",
                new Object[]{JSON.toJSONString(promtionItemParamVO)});
        JSONArray promotionPolicyJSONArray = promotionPolicy.getJSONArray("data");
        // Each data entry is converted to PromotionItemVo. Unlike the first overload, nothing is
        // filtered by order unit here; the unit is matched through the key instead.
        List<PromotionItemVo> promotionPolicyList = promotionPolicyJSONArray.stream().map(r -> JSON.toJavaObject((JSON) r, PromotionItemVo.class)).collect(Collectors.toList());
        Map<String, List<PromotionItemVo>> resultPromotionPolicyMap = new HashMap<>(itemIdList.size());

        if (promotionPolicyList.size() != 0) {
            List<PromotionItemVo> publicPromotionPolicy = promotionPolicyList.stream()
                    .filter(k -> k.getPromoteType() == 1082578038828457984L)
                    .collect(Collectors.toList());
            promotionPolicyList.removeAll(publicPromotionPolicy);
            // Key example: itemId 101, auxptyId 0 and unitId 5 give "101_0_5". The loop below
            // builds keys the same way, so a policy matches a request only when all three parts
            // are equal.
            Map<String, List<PromotionItemVo>> promotionPolicyMap = promotionPolicyList.stream()
                    .collect(Collectors.groupingBy(k -> k.getItemId() + "_" + k.getAuxptyId() + "_" + k.getUnitId()));

            if (CollectionUtil.isNotNull(publicPromotionPolicy)) {
                // Public policies are appended to each key's own policies. A requested key with no
                // own policy gets the public ones alone, below.
                for (List<PromotionItemVo> value : promotionPolicyMap.values()) {
                    value.addAll(publicPromotionPolicy);
                }
            }

            for (HashMap<String, Long> itemInfo : itemInfoList) {
                // Each map must hold non-null itemId, auxptyId and unitId, because unboxing a
                // missing value to long throws NullPointerException.
                long itemId = itemInfo.get("itemId");
                long auxptyId = itemInfo.get("auxptyId");
                long unitId = itemInfo.get("unitId");
                String key = itemId + "_" + auxptyId + "_" + unitId;
                // Only keys the caller asked for are returned. Requested keys with no policy at all
                // are absent and never mapped to an empty list.
                if (promotionPolicyMap.containsKey(key)) {
                    resultPromotionPolicyMap.put(key, promotionPolicyMap.get(key));
                } else if (CollectionUtil.isNotNull(publicPromotionPolicy)) {
                    // Each such key gets its own copy of the public list, so later changes to one
                    // key's list do not reach the others.
                    resultPromotionPolicyMap.put(key, new ArrayList<>(publicPromotionPolicy));
                }
            }
        }

        // Empty when the service returned no entries at all.
        return resultPromotionPolicyMap;
    }

}
