/*
 * Checks the show parameters built for the goods detail form and the auxiliary property form: how
 * each one opens, which form it opens, and the custom parameters it carries.
 */
package kd.occ.ocdma.business.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;

public class ItemHelperTest {

    @Test
    public void openGoodsDetailFloatsWithTheIdsAsText() {
        // The ids are expected as text, even 0, while the parent index stays an int.
        MobileFormShowParameter parameter = ItemHelper.openGoodsDetail(2, 11L, 0L, 7L);

        assertEquals(ShowType.Floating, parameter.getOpenStyle().getShowType());
        assertEquals("ocdma_goods_detail", parameter.getFormId());
        assertEquals(2, parameter.getCustomParam("parent_index"));
        assertEquals("11", parameter.getCustomParam("itemId"));
        assertEquals("0", parameter.getCustomParam("auxptyId"));
        assertEquals("7", parameter.getCustomParam("supplyRelationId"));
    }

    @Test
    public void openSelectAuxptyIsModalWithLowercaseKeys() {
        // Here the keys are lower case, the quantity is kept as the BigDecimal given, and the null
        // auxiliary quantity comes back null.
        MobileFormShowParameter parameter = ItemHelper.openSelectAuxpty(1, true, 11L, 4L, 7L, BigDecimal.TEN, null);

        assertEquals(ShowType.Modal, parameter.getOpenStyle().getShowType());
        assertEquals("ocdma_select_auxpty", parameter.getFormId());
        assertEquals(true, parameter.getCustomParam("isNeedSelectQty"));
        assertEquals("11", parameter.getCustomParam("item"));
        assertEquals("4", parameter.getCustomParam("auxpty"));
        assertEquals("7", parameter.getCustomParam("supplyrelationid"));
        assertEquals(BigDecimal.TEN, parameter.getCustomParam("qty"));
        assertNull(parameter.getCustomParam("auxqty"));
    }
}
