/*
 * Runs the sale order rules twice on the same two rows. First on a form: openOrder fills the
 * model, one tax price change event for both rows goes to the form algorithm, and the totals and
 * redrawn fields are printed. Then on a bare order object at rate 7 with no received rows: each
 * row is recalculated on its own before calTotalFields sums them, and the totals are printed
 * again.
 */
package kd.occ.ocdma.example;

import java.math.BigDecimal;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.BillView;
import kd.occ.ocdma.business.algorithm.SaleOrderAlgorithmForForm;
import kd.occ.ocdma.business.algorithm.SaleOrderAlgorithmForMobile;

/**
 * In the role of the app's sale order form plug-in: enters an order on the form, has it recalculated
 * as the change events come in, then runs the same rules on an order object with no form.
 * Run it with: mvn -B -q test-compile exec:java
 */
public class SaleOrderFormExample {

    /**
     * The header totals printed after each run, in the order the tests expect them redrawn.
     */
    private static final String[] TOTALS = {"sumitemamount", "sumdiscountamount", "sumreceivableamount",
            "sumrecamount", "sumunrecamount", "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
            "sumlocalamount", "sumlocaltax"};

    /** Opens a sale order in a currency, at an exchange rate of 7, with two rows and 20 received. */
    public static BillView openOrder() {
        BillView view = new BillView("ocdma_saleorder");
        IDataModel model = view.getModel();
        DynamicObject currency = new DynamicObject();
        currency.set("amtprecision", 2);
        currency.set("priceprecision", 4);
        // The currency gives 2 amount places and 4 price places, the same as the algorithm's
        // defaults.
        model.setValue("currency", currency);
        model.setValue("exchangerate", 7);
        // Each row object only holds values; they are copied field by field into a new itementry
        // row of the model.
        for (DynamicObject row : new DynamicObject[] {row(3, "11.30"), row(2, "5.65")}) {
            int rowIndex = model.createNewEntryRow("itementry");
            for (String field : new String[] {"qty", "taxprice", "taxrate"}) {
                model.setValue(field, row.get(field), rowIndex);
            }
        }
        // 20 received, so the unreceived total on the form is 45.20 − 20 = 25.20.
        model.setValue("recamount", 20, model.createNewEntryRow("recentryentity"));
        return view;
    }

    private static DynamicObject row(int qty, String taxPrice) {
        DynamicObject row = new DynamicObject();
        row.set("qty", qty);
        row.set("taxprice", new BigDecimal(taxPrice));
        row.set("taxrate", 13);
        return row;
    }

    private static void print(String title, Function<String, Object> values) {
        System.out.println(title + ":");
        for (String total : TOTALS) {
            System.out.println("  " + total + " = " + values.apply(total));
        }
    }

    public static void main(String[] args) {
        BillView view = openOrder();
        IDataModel model = view.getModel();
        SaleOrderAlgorithmForForm algorithm = new SaleOrderAlgorithmForForm(view);
        IDataEntityProperty taxPrice = model.getDataEntityType().getAllEntities().get("itementry").findProperty("taxprice");
        // A single change event covering rows 0 and 1, as the form would raise when their tax
        // prices change.
        algorithm.calByChange(new PropertyChangedArgs(taxPrice, new ChangeData(0), new ChangeData(1)));
        print("Totals on the form", model::getValue);
        System.out.println("Redrawn: " + view.getRedrawn());

        DynamicObject order = new DynamicObject(model.getDataEntityType());
        order.set("exchangerate", 7);
        order.getDynamicObjectCollection("itementry").add(row(3, "11.30"));
        order.getDynamicObjectCollection("itementry").add(row(2, "5.65"));
        SaleOrderAlgorithmForMobile mobile = new SaleOrderAlgorithmForMobile(order);
        // The changed field is not price, so each row's price is derived from its tax price: 11.30
        // / 1.13 = 10.0000 and 5.65 / 1.13 = 5.0000.
        mobile.calByEntryChange("taxprice", 0);
        mobile.calByEntryChange("taxprice", 1);
        mobile.calTotalFields();
        // With no received rows, the unreceived total equals the 45.20 tax amount. At rate 7, the
        // local tax amount is 237.30 + 79.10 = 316.40.
        print("Totals of the order object (nothing received)", order::get);
    }
}
