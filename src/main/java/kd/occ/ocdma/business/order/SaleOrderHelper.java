/*
 * Wraps order-side platform calls for the mobile ordering pages: a generic dispatch to
 * MobSaleOrderService, item filters by sale channel, unit conversion, and reads and deletes on the
 * ocepfp_cart entity. Every method is static and shares no state apart from the logger, so they
 * can be called in any order. The two cart reads differ: one takes the caller's filter and adds
 * item number and name, while the other builds its filter from the current user and the order
 * context.
 */
package kd.occ.ocdma.business.order;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.UnitConvertHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.occ.ocbase.business.b2b.OrderHelper;
import kd.occ.ocbase.common.util.ItemNSaleControlUtil;
import kd.occ.ocbase.common.util.UserUtil;

/**
 * 商品信息 处理类
 *
 */
public class SaleOrderHelper {
    /**
     * log
     */
    protected static Log logger = LogFactory.getLog(SaleOrderHelper.class);

    /**
     * 调用订单服务
     *
     * @param methodName
     * @param paras
     * @return
     */
    public static <T> T invokeOrderService(String methodName, Object... paras) {
        // The result is cast unchecked to T, so a wrong T fails only with a ClassCastException
        // where the caller uses the value. paras is passed through unchanged as the argument array
        // for methodName.
        return (T) DispatchServiceHelper.invokeBizService("occ", "ocbsoc", "MobSaleOrderService", methodName, paras);
    }

    /**
     * 商品信息列表过滤
     *
     * @param saleOrgId 销售组织
     * @param saleChannelId 销售渠道
     * @param orderChannelId 下单渠道
     * @return
     */
    public static List<QFilter> getItemFilter(long saleOrgId, long saleChannelId, long orderChannelId) {
        List<QFilter> filters = ItemNSaleControlUtil.getItemFilterBySaleChannel(saleOrgId, saleChannelId, orderChannelId);
        if (filters == null) {
            // When the util returns null, a single filter on id equal to 0 takes its place, so
            // callers always get a non-null list. Arrays.asList makes this list fixed-size, so
            // adding to it throws UnsupportedOperationException.
            filters = Arrays.asList(new QFilter("id", "=", 0L).toArray());
        }
        return filters;
    }

    /**
     * 单位换算
     *
     * @param qty
     * @param baseUnitId
     * @param unitId
     * @param materialId
     * @return
     */
    public static BigDecimal unitConvert(BigDecimal qty, long baseUnitId, long unitId, long materialId) {
        BigDecimal convertQty;
        try {
            // qty is converted between baseUnitId and unitId for materialId. The direction and
            // rounding of the conversion are decided by UnitConvertHelper.
            convertQty = UnitConvertHelper.calculateNewQty(qty, baseUnitId, unitId, materialId, null);
        } catch (Exception e) {
            // A failed conversion is logged and thrown on, so callers never take it for a zero quantity.
            logger.info(e.getMessage());
            throw e;
        }
        return convertQty;
    }

    /**
     * 获取购物车数据
     *
     * @param filter 过滤条件
     * @return
     */
    public static DynamicObjectCollection getCartData(QFilter filter) {
        // filter must be non-null, and its conditions are the only ones applied, so rows are not
        // limited to the current user unless the caller's filter says so. The dotted fields read
        // the number and name through the item reference.
        DynamicObjectCollection cartList = QueryServiceHelper.query("ocepfp_cart",
                String.join(",",
                        "id",
                        "item",
                        String.join(".", "item", "number"),
                        String.join(".", "item", "name"),
                        "auxpty",
                        "qty",
                        "auxqty",
                        "auxunit"), filter.toArray());
        return cartList;
    }

    /**
     * 获取购物车数据
     *
     * @param items 商品
     * @param orderChannelId 下单渠道
     * @param saleOrgId 销售组织
     * @param saleChannelId 销售渠道
     * @param supplyRelation 供货关系
     * @return
     */
    public static DynamicObjectCollection getCartData(List<String> items, long orderChannelId, long saleOrgId,
                                                      long saleChannelId, String supplyRelation) {
        // All six conditions are joined with AND: current user, sale org, order channel, sale
        // channel, supply relation and item in items. A cart row for another user or another sale
        // channel is therefore never returned, even if its item is in the list.
        QFilter filter = new QFilter("user", "=", UserUtil.getUserID());
        filter.and(new QFilter("saleorg", "=", saleOrgId));
        filter.and(new QFilter("orderchannel", "=", orderChannelId));
        filter.and(new QFilter("salechannel", "=", saleChannelId));
        filter.and(new QFilter("supplyrelation", "=", supplyRelation));
        filter.and(new QFilter("item", "in", items));
        // Only id, item, auxpty and qty are read, fewer columns than the other getCartData
        // overload.
        DynamicObjectCollection cartList = QueryServiceHelper.query("ocepfp_cart",
                String.join(",",
                        "id",
                        "item",
                        "auxpty",
                        "qty"), filter.toArray());
        return cartList;
    }

    /**
     * deleteCartByIds
     *
     * @param deleteIds
     * @param itemIds
     * @return
     */
    public static int deleteCartByIds(List<Long> deleteIds, List<Long> itemIds) {
        // A null or empty deleteIds returns 0 without calling the delete service.
        if (deleteIds == null || deleteIds.isEmpty()) {
            return 0;
        }

        QFilter filter = new QFilter("id", "in", deleteIds);
        // A null itemIds leaves the id list as the only condition. A non-null list, even an empty
        // one, also restricts the deleted rows to those items.
        if (itemIds != null) {
            filter.and("item", "in", itemIds);
        }
        // Returns the count reported by DeleteServiceHelper.delete.
        return DeleteServiceHelper.delete("ocepfp_cart", filter.toArray());
    }

    /**
     * getOrderChannelFilter
     *
     * @return
     */
    public static QFilter getOrderChannelFilter() {
        // Delegates unchanged to OrderHelper.
        return OrderHelper.getOrderChannelFilter();
    }
}
