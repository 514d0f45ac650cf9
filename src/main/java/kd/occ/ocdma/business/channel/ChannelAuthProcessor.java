/*
 * Queries channel authorization records and the organization tree. One method returns the enabled
 * authorizations for an order channel. The other climbs from a set of organizations toward their
 * parents until it finds a fund organization.
 */
package kd.occ.ocdma.business.channel;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.enums.Checked;

/**
 * 渠道授权处理类
 *
 */
public class ChannelAuthProcessor {

    /**
     * Comma-joined column list for ocdbd_channel_authorize queries; it is public.
     */
    public static final String customerAuthorizeSelectField = String.join(",","id","number","name","saleorg","saleorg.name","supplyrelation","salechannel","salechannel.name");

    private static final String orgInfoSelectField = String.join(",","id","fisbankroll","parent");

    /**
     * 根据订单渠道获取可用的我司组织
     * @param orderChannelId 当前渠道内码
     */
    public DynamicObjectCollection getChannelAuthOrgByOrderChannel(long orderChannelId) {
        QFilter filter = new QFilter("orderchannel", "=", orderChannelId);
        filter.and(new QFilter("enable", "=", Checked.YES.toString()));
        // Only rows whose salechannel is 0 are kept, so authorizations that name a specific sale
        // channel are left out.
        filter.and(new QFilter("salechannel", "=", 0L));
        return QueryServiceHelper.query("ocdbd_channel_authorize",
                customerAuthorizeSelectField, filter.toArray());
    }

    /**
     * 获取资金组织，本级没有时逐级向上级组织查找，找不到返回0
     */
    public long getBankRollOrg(Set<Long> orgIds) {
        // Works level by level. It queries the enabled orgs among orgIds and returns the first
        // fund org the query yields; otherwise it recurses on their non-zero parents. For example,
        // {A,B} with no fund org and parents {P, 0} becomes a query for {P}. It returns P if P is
        // a fund org; otherwise it keeps climbing and gives 0 once no enabled org or parent
        // remains.
        QFilter filter = new QFilter("id", "in", orgIds);
        filter.and(new QFilter("enable", "=", Checked.YES.toString()));
        DynamicObjectCollection orgList = QueryServiceHelper.query("bos_org",orgInfoSelectField, filter.toArray());
        if(orgList != null && orgList.size() > 0) {
            //优先取资金组织
            DynamicObject bankRollOrg = orgList.stream().filter(r -> r.getBoolean("fisbankroll")).findFirst().orElse(null);
            if(bankRollOrg != null)
                return bankRollOrg.getLong("id");
            Set<Long> parentOrg = orgList.stream().filter(r -> r.getLong("parent") > 0).map(r->r.getLong("parent")).collect(Collectors.toSet());
            if(parentOrg != null && parentOrg.size() > 0){
                return getBankRollOrg(parentOrg);
            }
        }
        return 0;
    }

}
