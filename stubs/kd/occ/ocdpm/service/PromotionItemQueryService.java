// Stand-in for the promotion app's policy search service: policies from the store's "ocdpm_promotionitem" rows (promoteType, itemId, auxptyId, unitId, orderChannelId, promLink, saleChannelId, saleOrgId, beginTime, endTime).
package kd.occ.ocdpm.service;

import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.pojo.PromtionItemParamVO;

public class PromotionItemQueryService {

    private static final String FIELDS = "promoteType,itemId,auxptyId,unitId,orderChannelId,promLink,saleChannelId,saleOrgId,beginTime,endTime";

    /**
     * The policies in force over the whole period, for the items asked for or for no item, of an
     * order channel and a link asked for, and of a sale channel (link A) or sale org (link C) asked
     * for.
     *
     * @param param a PromtionItemParamVO as JSON
     * @return the policies under "data"
     */
    public JSONObject promotionItemSearch(String param) {
        PromtionItemParamVO vo = JSON.parseObject(param, PromtionItemParamVO.class);
        QFilter byLink = new QFilter("promLink", "=", "A").and("saleChannelId", "in", vo.getSaleChannelIdList())
                .or(new QFilter("promLink", "=", "C").and("saleOrgId", "in", vo.getSaleOrgIdList()));
        QFilter filter = new QFilter("orderChannelId", "in", vo.getOrderChannelIdList())
                .and("promLink", "in", vo.getPromLink()).and(byLink);
        JSONArray data = new JSONArray();
        for (DynamicObject row : QueryServiceHelper.query("ocdpm_promotionitem", FIELDS, filter.toArray())) {
            boolean forItem = row.get("itemId") == null || vo.getItemIdList().contains(row.getLong("itemId"));
            boolean inForce = !((Date) row.get("beginTime")).after(vo.getBeginTime())
                    && !((Date) row.get("endTime")).before(vo.getEndTime());
            if (forItem && inForce) {
                JSONObject policy = new JSONObject();
                for (String field : FIELDS.split(",")) {
                    policy.put(field, row.get(field));
                }
                data.add(policy);
            }
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        return result;
    }
}
