/*
 * Checks two channel lookups against rows saved in the store. The first is which sale
 * organisations are authorised for an order channel. The second is which bank-roll organisation a
 * set of organisations leads to by walking up their parents.
 */
package kd.occ.ocdma.business.channel;

import static kd.occ.ocdma.business.TestRows.reset;
import static kd.occ.ocdma.business.TestRows.row;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class ChannelAuthHelperTest {

    /**
     * The sale org of each authorisation is 10 plus its id, so a result of 11 points to row 1.
     */
    private static DynamicObject authorize(long id, long orderChannel, long saleChannel, String enable) {
        return row("id", id, "number", "A" + id, "name", "auth " + id, "saleorg", 10L + id, "saleorg.name", "org " + id,
                "supplyrelation", "1", "salechannel", saleChannel, "salechannel.name", null,
                "orderchannel", orderChannel, "enable", enable);
    }

    @Test
    public void getChannelAuthOrgByOrderChannelKeepsEnabledRowsWithNoSaleChannel() {
        // Row 2 has a sale channel, row 3 is disabled and row 4 belongs to order channel 200, so
        // only row 1 is expected.
        reset("ocdbd_channel_authorize", authorize(1, 100, 0, "1"), authorize(2, 100, 5, "1"),
                authorize(3, 100, 0, "0"), authorize(4, 200, 0, "1"));

        DynamicObjectCollection orgs = ChannelAuthHelper.getChannelAuthOrgByOrderChannel(100L);

        assertEquals(1, orgs.size());
        assertEquals(11L, orgs.get(0).getLong("saleorg"));
        assertEquals("org 1", orgs.get(0).getString("saleorg.name"));
    }

    private static DynamicObject org(long id, boolean bankroll, long parent, String enable) {
        return row("id", id, "fisbankroll", bankroll, "parent", parent, "enable", enable);
    }

    private static long bankRollOrg(Long... orgIds) {
        return ChannelAuthHelper.getBankRollOrg(new HashSet<>(Arrays.asList(orgIds)));
    }

    @Test
    public void getBankRollOrgSearchesUpTheTree() {
        // Org 4 is itself a bank-roll org. Org 3 reaches bank-roll org 1 through org 2. Org 7 has
        // no bank-roll ancestor. Org 5's parent 6 is disabled, and the test expects 0 for org 5
        // even though 6's parent 4 is a bank-roll org.
        reset("bos_org", org(1, true, 0, "1"), org(2, false, 1, "1"), org(3, false, 2, "1"),
                org(4, true, 0, "1"), org(5, false, 6, "1"), org(6, false, 4, "0"), org(7, false, 0, "1"));

        assertEquals(4L, bankRollOrg(4L, 7L));
        assertEquals(1L, bankRollOrg(3L));
        assertEquals(0L, bankRollOrg(7L));
        assertEquals(0L, bankRollOrg(5L));
    }
}
