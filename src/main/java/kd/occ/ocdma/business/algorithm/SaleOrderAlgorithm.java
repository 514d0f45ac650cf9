package kd.occ.ocdma.business.algorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 销售订单计算
 * The sale order calculation rules. Subclasses bind them to a form's model or to an order object;
 * row values are read through getRowInfo and written through setValue.
 */
public abstract class SaleOrderAlgorithm {

    /** Entry fields whose change recalculates the row. */
    private static final List<String> ENTRY_FIELDS = Arrays.asList("qty", "price", "taxprice", "taxrate", "discountamount");

    /** Row fields summed into the header field of the same name with "sum" before it. */
    private static final String[] SUM_FIELDS = {"itemamount", "discountamount", "taxamount", "amount", "tax",
            "localtaxamount", "localamount", "localtax"};

    protected int amtPrecision = 2;

    protected int pricePrecision = 4;

    protected abstract void setValue(String key, Object value);

    protected abstract void setValue(String key, Object value, int rowIndex);

    protected abstract Object getValue(String key);

    protected abstract int getEntrySize();

    protected abstract DynamicObjectCollection getEntryDynColl();

    protected abstract DynamicObject getRowInfo(int rowIndex);

    protected abstract DynamicObjectCollection getRecEntryDynColl();

    /**
     * Takes the amount and price precision from the header's currency; 2 and 4 when there is none.
     */
    protected void initPrecision() {
        Object currency = getValue("currency");
        if (currency instanceof DynamicObject) {
            // Without a currency object the fields keep whatever values they already hold.
            amtPrecision = (int) ((DynamicObject) currency).getLong("amtprecision");
            pricePrecision = (int) ((DynamicObject) currency).getLong("priceprecision");
        }
    }

    /**
     * Recalculates the prices and amounts of an itementry row after one of its fields changed.
     *
     * @param fieldName the changed field
     * @param rowIndex the changed row
     * @return false when the field is none that the row's amounts depend on
     */
    public boolean calByEntryChange(String fieldName, int rowIndex) {
        // Returns before reading or writing anything, so unrelated fields leave the row untouched.
        if (!ENTRY_FIELDS.contains(fieldName)) {
            return false;
        }
        DynamicObject row = getRowInfo(rowIndex);
        // Tax rate is a percentage: 13 gives a factor of 1 + 0.13 = 1.13.
        BigDecimal taxFactor = BigDecimal.ONE.add(toDecimal(row.get("taxrate")).movePointLeft(2));
        BigDecimal taxPrice = toDecimal(row.get("taxprice"));
        if ("price".equals(fieldName)) {
            // A changed net price drives the tax price, rounded to price precision: 10 × 1.13 =
            // 11.3000.
            taxPrice = toDecimal(row.get("price")).multiply(taxFactor).setScale(pricePrecision, RoundingMode.HALF_UP);
            setValue("taxprice", taxPrice, rowIndex);
        } else {
            // Any other change keeps the tax price and derives the net price from it: 11.30 / 1.13
            // = 10.0000.
            setValue("price", taxPrice.divide(taxFactor, pricePrecision, RoundingMode.HALF_UP), rowIndex);
        }
        // Amounts round to amount precision: 11.30 × 3 = 33.90.
        BigDecimal itemAmount = round(taxPrice.multiply(toDecimal(row.get("qty"))));
        // The discount comes off the tax-inclusive amount: 33.90 − 3.90 = 30.00.
        BigDecimal taxAmount = round(itemAmount.subtract(toDecimal(row.get("discountamount"))));
        // 30.00 / 1.13 = 26.548… which becomes 26.55.
        BigDecimal amount = taxAmount.divide(taxFactor, amtPrecision, RoundingMode.HALF_UP);
        setValue("itemamount", itemAmount, rowIndex);
        setValue("taxamount", taxAmount, rowIndex);
        setValue("amount", amount, rowIndex);
        // Tax is taken as the difference, so amount + tax always equals taxamount exactly (26.55 +
        // 3.45).
        setValue("tax", taxAmount.subtract(amount), rowIndex);
        // Must come after the setValue calls, since calLocalAmounts reads taxamount and amount
        // back through getRowInfo.
        calLocalAmounts(rowIndex);
        return true;
    }

    /**
     * Recalculates after a header field changed: the exchange rate changes the local amounts of
     * every row.
     *
     * @return false when the field is none that the amounts depend on
     */
    public boolean calByChange(String fieldName) {
        if (!"exchangerate".equals(fieldName)) {
            return false;
        }
        for (int i = 0; i < getEntrySize(); i++) {
            calLocalAmounts(i);
        }
        return true;
    }

    /**
     * Sums the rows into the header's total fields.
     */
    public void calTotalFields() {
        for (String field : SUM_FIELDS) {
            // Each field is summed first and rounded once; for example taxamount goes to
            // sumtaxamount.
            setValue("sum" + field, round(sum(getEntryDynColl(), field)));
        }
        // Reads the sumtaxamount just written, so this must follow the loop.
        BigDecimal receivable = toDecimal(getValue("sumtaxamount"));
        BigDecimal received = round(sum(getRecEntryDynColl(), "recamount"));
        setValue("sumreceivableamount", receivable);
        setValue("sumrecamount", received);
        // Not clamped, so receipts above the receivable give a negative result: 45.20 − 20.00 =
        // 25.20.
        setValue("sumunrecamount", receivable.subtract(received));
    }

    private void calLocalAmounts(int rowIndex) {
        BigDecimal exchangeRate = toDecimal(getValue("exchangerate"));
        // A zero or empty rate counts as 1, so local amounts equal the order amounts instead of
        // dropping to zero.
        if (exchangeRate.signum() == 0) {
            exchangeRate = BigDecimal.ONE;
        }
        DynamicObject row = getRowInfo(rowIndex);
        // 33.90 at a rate of 7 gives 237.30.
        BigDecimal localTaxAmount = round(toDecimal(row.get("taxamount")).multiply(exchangeRate));
        BigDecimal localAmount = round(toDecimal(row.get("amount")).multiply(exchangeRate));
        setValue("localtaxamount", localTaxAmount, rowIndex);
        setValue("localamount", localAmount, rowIndex);
        // Local tax is the difference of the two rounded local amounts, matching the row-level
        // rule.
        setValue("localtax", localTaxAmount.subtract(localAmount), rowIndex);
    }

    private static BigDecimal sum(DynamicObjectCollection rows, String field) {
        // An empty collection sums to 0.
        return rows.stream().map(row -> toDecimal(row.get(field))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal round(BigDecimal value) {
        return value.setScale(amtPrecision, RoundingMode.HALF_UP);
    }

    /** An empty number counts as 0. */
    private static BigDecimal toDecimal(Object value) {
        // Numbers are parsed from their text, so 13 and "13" are equal; text that is not a number
        // throws NumberFormatException.
        return value == null || value.toString().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString().trim());
    }
}
