/*
 * Checks how promotion policies are gathered from saved policy rows, once per item and once per
 * item, auxiliary property and unit. Each policy began two days ago and ends a given number of
 * days from now. All of them share order channel 3, sale channel 2 and org 1.
 */
package kd.occ.ocdma.business.promotion;

import static kd.occ.ocdma.business.TestRows.reset;
import static kd.occ.ocdma.business.TestRows.row;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.occ.ocbase.common.enums.channel.ChannelSupplyRelation;
import kd.occ.ocbase.common.pojo.PromotionItemVo;

public class PromotionHelperTest {

    /**
     * The promote type of the policy saved with no item. With supply relation 0, the tests expect
     * it alongside each item's own policies.
     */
    private static final long PUBLIC = 1082578038828457984L;
    private static final long DAY = 24L * 3600 * 1000;

    private static DynamicObject policy(long type, Long item, long unit, String link, long daysLeft) {
        long now = System.currentTimeMillis();
        return row("promoteType", type, "itemId", item, "auxptyId", 0L, "unitId", unit, "orderChannelId", 3L,
                "promLink", link, "saleChannelId", 2L, "saleOrgId", 1L,
                "beginTime", new Date(now - 2 * DAY), "endTime", new Date(now + daysLeft * DAY));
    }

    @Before
    public void savePolicies() {
        reset("ocdbd_iteminfo", row("id", 11L, "orderunit.id", 1L), row("id", 12L, "orderunit.id", 2L));
        // 501 matches item 11's order unit 1, while 502 uses unit 9. 503 has link A. 504 ended a
        // day ago.
        reset("ocdpm_promotionitem", policy(501, 11L, 1, "C", 1), policy(502, 11L, 9, "C", 1),
                policy(PUBLIC, null, 0, "C", 1), policy(503, 12L, 2, "A", 1), policy(504, 12L, 2, "C", -1));
    }

    /**
     * A policy may come as a JSON object or as a PromotionItemVo, so both kinds are read.
     */
    private static List<Long> types(List<?> policies) {
        return policies.stream().map(policy -> policy instanceof JSONObject ? ((JSONObject) policy).getLong("promoteType")
                : ((PromotionItemVo) policy).getPromoteType()).collect(Collectors.toList());
    }

    @Test
    public void getPromotionPolicyByItemKeepsOrderUnitPoliciesAndAddsPublicOnes() {
        List<String> items = Arrays.asList("11", "12");
        // Relation 0 keeps link C policies. Item 11 gets 501 (not 502, which has the wrong unit)
        // plus the public one. Item 12 gets only the public one, because 503 is link A and 504 has
        // ended. The supply channel relation keeps link A only, so item 12 gets 503 and item 11 is
        // absent.
        Map<Long, List<Object>> byOrg = PromotionHelper.getPromotionPolicy(3L, 1L, 2L, "0", items);
        Map<Long, List<Object>> byChannel = PromotionHelper.getPromotionPolicy(3L, 1L, 2L,
                ChannelSupplyRelation.SUPPLY_CHANNEL.getValue(), items);

        assertEquals(Arrays.asList(501L, PUBLIC), types(byOrg.get(11L)));
        assertEquals(Collections.singletonList(PUBLIC), types(byOrg.get(12L)));
        assertEquals(Collections.singleton(12L), byChannel.keySet());
        assertEquals(Collections.singletonList(503L), types(byChannel.get(12L)));
    }

    private static HashMap<String, Long> item(long itemId, long unitId) {
        HashMap<String, Long> item = new HashMap<>();
        item.put("itemId", itemId);
        item.put("auxptyId", 0L);
        item.put("unitId", unitId);
        return item;
    }

    @Test
    public void getPromotionPolicyByItemAuxptyAndUnitKeepsTheKeysAsked() {
        // Each key joins item, auxiliary property and unit with underscores, as in 11_0_1; the
        // policies match the per-item case.
        Map<String, List<PromotionItemVo>> policies = PromotionHelper.getPromotionPolicy(3L, 1L, 2L, "0",
                new ArrayList<>(Arrays.asList(item(11, 1), item(12, 2))));

        assertEquals(new HashSet<>(Arrays.asList("11_0_1", "12_0_2")), policies.keySet());
        assertEquals(Arrays.asList(501L, PUBLIC), types(policies.get("11_0_1")));
        assertEquals(Collections.singletonList(PUBLIC), types(policies.get("12_0_2")));
    }
}
