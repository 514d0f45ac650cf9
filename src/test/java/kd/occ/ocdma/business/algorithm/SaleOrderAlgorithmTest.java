/*
 * Checks the sale order rules through the form-bound and the order-bound algorithm. Each form test
 * starts from the order SaleOrderFormExample.openOrder builds: two itementry rows, 3 at 11.30 and
 * 2 at 5.65, both at 13% tax, with an exchange rate of 7 and 20 received. The form tests raise
 * change events through the form algorithm, then read the model values and the view's list of
 * redrawn fields, written as field or field[row]. The mobile test builds an order object with no
 * form and reads its row and header back.
 */
package kd.occ.ocdma.business.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.BillModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.BillView;
import kd.occ.ocdma.example.SaleOrderFormExample;

public class SaleOrderAlgorithmTest {

    private static final String[] SUM_FIELDS = {"sumitemamount", "sumdiscountamount", "sumreceivableamount",
            "sumrecamount", "sumunrecamount", "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
            "sumlocalamount", "sumlocaltax"};

    private BillView view;
    private IDataModel model;

    @Before
    public void openOrder() {
        view = SaleOrderFormExample.openOrder();
        model = view.getModel();
    }

    /**
     * Builds one ChangeData per row index and raises the property change for the field as found in
     * the named entity, so the algorithm gets the same event a form would send.
     */
    private void change(SaleOrderAlgorithmForForm algorithm, String entry, String field, int... rows) {
        ChangeData[] changes = Arrays.stream(rows).mapToObj(ChangeData::new).toArray(ChangeData[]::new);
        algorithm.calByChange(new PropertyChangedArgs(
                model.getDataEntityType().getAllEntities().get(entry).findProperty(field), changes));
    }

    /**
     * Compares as BigDecimal, so the scale counts: 10.0000 does not equal 10.00.
     */
    private void assertValue(String expected, Object actual) {
        assertEquals(new BigDecimal(expected), actual);
    }

    @Test
    public void calByChangeOnTheFormRecalculatesAndRedraws() {
        SaleOrderAlgorithmForForm algorithm = new SaleOrderAlgorithmForForm(view);

        // Row 0 gives price 11.30 / 1.13 = 10.0000, item amount 3 × 11.30 = 33.90, amount 33.90 /
        // 1.13 = 30.00, tax 3.90 and local tax amount 33.90 × 7 = 237.30. Row 1 adds 11.30, so the
        // total is 45.20, and 45.20 − 20 received leaves 25.20.
        change(algorithm, "itementry", "taxprice", 0, 1);

        assertValue("10.0000", model.getValue("price", 0));
        assertValue("33.90", model.getValue("itemamount", 0));
        assertValue("30.00", model.getValue("amount", 0));
        assertValue("3.90", model.getValue("tax", 0));
        assertValue("237.30", model.getValue("localtaxamount", 0));
        assertValue("45.20", model.getValue("sumtaxamount"));
        assertValue("25.20", model.getValue("sumunrecamount"));
        assertTrue(view.getRedrawn().containsAll(Arrays.asList("qty[0]", "localtax[1]", "sumtax", "sumunrecamount")));

        view.getRedrawn().clear();
        model.setValue("exchangerate", 8);
        // At the new rate 8, row 0's local tax amount is 33.90 × 8 = 271.20. The local fields of
        // both rows and the local totals are expected among the redrawn fields.
        change(algorithm, "ocdma_saleorder", "exchangerate", 0);
        assertValue("271.20", model.getValue("localtaxamount", 0));
        assertTrue(view.getRedrawn().containsAll(Arrays.asList("localamount[0]", "localamount[1]", "sumlocaltax")));

        view.getRedrawn().clear();
        // The test expects that neither a currency change nor a received amount change adds
        // anything to the redrawn list.
        change(algorithm, "ocdma_saleorder", "currency", 0);
        change(algorithm, "recentryentity", "recamount", 0);
        assertEquals(Collections.emptyList(), view.getRedrawn());
    }

    @Test
    public void calByChangeOfOneFieldRedrawsOnlyTheTotals() {
        // Only row 1 is recalculated: 2 × 5.65 = 11.30. Row 0 has no tax amount yet, so the total
        // is also 11.30. Only the totals are expected to be redrawn, in the order of SUM_FIELDS.
        new SaleOrderAlgorithmForForm(view).calByChange("qty", 1);

        assertValue("11.30", model.getValue("itemamount", 1));
        assertValue("11.30", model.getValue("sumtaxamount"));
        assertEquals(Arrays.asList(SUM_FIELDS), view.getRedrawn());
    }

    @Test
    public void mobileAlgorithmRunsTheRulesOnTheOrderObject() {
        // No currency is set, so amounts round to 2 places and prices to 4. The exchange rate is
        // empty, which counts as 1.
        DynamicObject order = new DynamicObject(new BillModel("ocdma_saleorder").getDataEntityType());
        DynamicObject row = new DynamicObject();
        row.set("qty", 3);
        row.set("price", "10");
        row.set("taxrate", 13);
        row.set("discountamount", "3.90");
        order.getDynamicObjectCollection("itementry").add(row);
        SaleOrderAlgorithmForMobile algorithm = new SaleOrderAlgorithmForMobile(order);

        // Tax price is 10 × 1.13 = 11.3000. The tax amount is 3 × 11.3000 − 3.90 discount = 30.00,
        // and the amount is 30.00 / 1.13 = 26.548…, rounded to 26.55. 'amount' and 'currency' are
        // not fields the rules react to, so those calls give false. With no received rows, the
        // unreceived total equals the 30.00 tax amount.
        assertTrue(algorithm.calByEntryChange("price", 0));
        assertFalse(algorithm.calByEntryChange("amount", 0));
        assertFalse(algorithm.calByChange("currency"));
        assertTrue(algorithm.calByChange("exchangerate"));
        algorithm.calTotalFields();

        assertValue("11.3000", row.get("taxprice"));
        assertValue("30.00", row.get("taxamount"));
        assertValue("26.55", row.get("amount"));
        assertValue("30.00", row.get("localtaxamount"));
        assertValue("3.90", order.get("sumdiscountamount"));
        assertValue("30.00", order.get("sumunrecamount"));
    }
}
