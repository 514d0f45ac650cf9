// Stand-in for the base module's order helper: the signed-in user's channels, from the store's "ocdbd_channeluser" rows (channel, user).
package kd.occ.ocbase.business.b2b;

import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.util.UserUtil;

public class OrderHelper {

    /** A filter on id in the order channels linked to the signed-in user. */
    public static QFilter getOrderChannelFilter() {
        QFilter userFilter = new QFilter("user", "=", UserUtil.getUserID());
        return new QFilter("id", "in", QueryServiceHelper.query("ocdbd_channeluser", "channel", userFilter.toArray())
                .stream().map(row -> row.getLong("channel")).collect(Collectors.toList()));
    }
}
