/*
 * Checks the sale order helpers against rows saved in the store: calling the order service,
 * filtering items by sale control, unit conversion, reading and deleting cart rows, and the
 * channels of the signed-in user. The @Before saves three cart rows, two for user 9 and one for
 * user 8, and signs in as user 9.
 */
package kd.occ.ocdma.business.order;

import static kd.occ.ocdma.business.TestRows.reset;
import static kd.occ.ocdma.business.TestRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.util.UserUtil;

public class SaleOrderHelperTest {

    /** The order service as the order app would register it. */
    public static class OrderService {
        /**
         * Returns the note followed by the id, so the result shows that both arguments arrived in
         * their places.
         */
        public String submit(Long orderId, String note) {
            return note + orderId;
        }
    }

    /**
     * Queries the entity with the given filters and returns the ids of the rows they let through.
     */
    private static List<Long> ids(String entity, List<QFilter> filters) {
        return QueryServiceHelper.query(entity, "id", filters.toArray(new QFilter[0])).stream()
                .map(row -> row.getLong("id")).collect(Collectors.toList());
    }

    private static DynamicObject cart(long id, long user, long item) {
        return row("id", id, "user", user, "saleorg", 1L, "orderchannel", 3L, "salechannel", 2L, "supplyrelation", "1",
                "item", item, "item.number", "N" + item, "item.name", "item " + item, "auxpty", 0L, "qty", 1,
                "auxqty", 0, "auxunit", 0L);
    }

    @Before
    public void saveCart() {
        reset("ocepfp_cart", cart(1, 9, 11), cart(2, 9, 12), cart(3, 8, 11));
        UserUtil.setUserID(9L);
    }

    @Test
    public void invokeOrderServiceCallsTheRegisteredMethod() {
        // Registers the service under the app and service names the helper is expected to dispatch
        // to.
        DispatchServiceHelper.registerService("ocbsoc", "MobSaleOrderService", new OrderService());

        String result = SaleOrderHelper.invokeOrderService("submit", 7L, "order ");

        assertEquals("order 7", result);
    }

    @Test
    public void getItemFilterLetsTheAllowedItemsThrough() {
        // Items 11 and 12 are controlled for org 1 with channels 2 and 3, and item 13 only for org
        // 4. With 5 in place of 2, no control row matches, so no item passes.
        reset("ocdbd_salecontrol", row("saleorg", 1L, "salechannel", 2L, "orderchannel", 3L, "item", 11L),
                row("saleorg", 1L, "salechannel", 2L, "orderchannel", 3L, "item", 12L),
                row("saleorg", 4L, "salechannel", 2L, "orderchannel", 3L, "item", 13L));
        reset("ocdbd_iteminfo", row("id", 11L), row("id", 12L), row("id", 13L));

        assertEquals(Arrays.asList(11L, 12L), ids("ocdbd_iteminfo", SaleOrderHelper.getItemFilter(1L, 2L, 3L)));
        assertEquals(Collections.emptyList(), ids("ocdbd_iteminfo", SaleOrderHelper.getItemFilter(1L, 5L, 3L)));
    }

    @Test
    public void unitConvertUsesTheSavedRateOrFails() {
        // Only the rate from unit 1 to unit 2 for material 5 is saved, so 2 × 12 = 24. The reverse
        // direction has no row, and the test expects an IllegalStateException rather than a
        // derived rate.
        reset("bd_unitconvert", row("material", 5L, "fromunit", 1L, "tounit", 2L, "rate", "12"));

        assertEquals(new BigDecimal("24"), SaleOrderHelper.unitConvert(new BigDecimal("2"), 1L, 2L, 5L));
        try {
            SaleOrderHelper.unitConvert(new BigDecimal("2"), 2L, 1L, 5L);
            fail("a conversion with no rate gave a quantity");
        } catch (IllegalStateException expected) {
            // no rate from unit 2 to unit 1
        }
    }

    @Test
    public void getCartDataReadsTheRowsAsked() {
        DynamicObjectCollection all = SaleOrderHelper.getCartData(new QFilter("user", "=", 9L));
        // Cart 3 also holds item 11 but belongs to user 8, while the signed-in user is 9, so only
        // cart 1 is expected.
        DynamicObjectCollection mine = SaleOrderHelper.getCartData(Collections.singletonList("11"), 3L, 1L, 2L, "1");

        assertEquals(2, all.size());
        assertEquals("item 12", all.get(1).getString("item.name"));
        assertEquals(1, mine.size());
        assertEquals(1L, mine.get(0).getLong("id"));
    }

    @Test
    public void deleteCartByIdsRemovesOnlyTheRowsAsked() {
        // An empty id list deletes nothing. Of carts 1 and 2, only cart 1 holds item 11. With no
        // item list, cart 2 is deleted and the unknown id 4 adds nothing, which leaves only cart
        // 3.
        assertEquals(0, SaleOrderHelper.deleteCartByIds(Collections.emptyList(), null));
        assertEquals(1, SaleOrderHelper.deleteCartByIds(Arrays.asList(1L, 2L), Collections.singletonList(11L)));
        assertEquals(1, SaleOrderHelper.deleteCartByIds(Arrays.asList(2L, 4L), null));
        assertEquals(Collections.singletonList(3L), ids("ocepfp_cart", Collections.emptyList()));
    }

    @Test
    public void getOrderChannelFilterKeepsTheSignedInUsersChannels() {
        // User 9 is linked only to channel 3, so that is the only channel the filter should let
        // through.
        reset("ocdbd_channeluser", row("channel", 3L, "user", 9L), row("channel", 4L, "user", 8L));
        reset("ocdbd_channel", row("id", 3L), row("id", 4L));

        assertEquals(Collections.singletonList(3L),
                ids("ocdbd_channel", Collections.singletonList(SaleOrderHelper.getOrderChannelFilter())));
    }
}
