// Stand-in for the base module's sale control: the items allowed per sale org, sale channel and order channel, from the store's "ocdbd_salecontrol" rows (saleorg, salechannel, orderchannel, item).
package kd.occ.ocbase.common.util;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ItemNSaleControlUtil {

    /** One filter on id in the allowed items, or null when none is allowed. */
    public static List<QFilter> getItemFilterBySaleChannel(long saleOrgId, long saleChannelId, long orderChannelId) {
        QFilter filter = new QFilter("saleorg", "=", saleOrgId).and("salechannel", "=", saleChannelId)
                .and("orderchannel", "=", orderChannelId);
        DynamicObjectCollection rows = QueryServiceHelper.query("ocdbd_salecontrol", "item", filter.toArray());
        if (rows.isEmpty()) {
            return null;
        }
        return Collections.singletonList(new QFilter("id", "in",
                rows.stream().map(row -> row.getLong("item")).collect(Collectors.toList())));
    }
}
