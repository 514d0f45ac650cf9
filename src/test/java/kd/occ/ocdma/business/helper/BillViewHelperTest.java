/*
 * Checks which fields the view helpers ask the view to redraw, and how the selected rows of an
 * entry are read.
 */
package kd.occ.ocdma.business.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import kd.bos.form.BillView;

public class BillViewHelperTest {

    @Test
    public void updateViewRedrawsTheFieldsThatHaveControls() {
        BillView view = new BillView("ocdma_saleorder");
        view.getModel().createNewEntryRow("itementry");
        view.getModel().createNewEntryRow("itementry");

        // 'nosuchfield' has no control, and 'recamount' is not in itementry, so only sumtax and
        // qty[0] are expected.
        BillViewHelper.updateView(view, "sumtax", "nosuchfield");
        BillViewHelper.updateViewField(view, 0, "itementry", "qty", "recamount");
        assertEquals(Arrays.asList("sumtax", "qty[0]"), view.getRedrawn());

        view.getRedrawn().clear();
        // A whole row is expected to redraw 12 itementry fields, the last being localtax[1].
        BillViewHelper.updateViewRow(view, 1, "itementry");
        assertEquals(12, view.getRedrawn().size());
        assertEquals("localtax[1]", view.getRedrawn().get(11));
    }

    @Test
    public void getCurrentRowIndexsGivesTheSelectedRows() {
        BillView view = new BillView("ocdma_saleorder");
        view.setSelectedRows("itementry", 0, 2);

        assertArrayEquals(new int[] {0, 2}, BillViewHelper.getCurrentRowIndexs(view, "itementry"));
        // With no view, the helper is expected to give an empty array rather than fail.
        assertArrayEquals(new int[0], BillViewHelper.getCurrentRowIndexs(null, "itementry"));
    }
}
