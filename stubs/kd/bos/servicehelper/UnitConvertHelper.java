// Stand-in for the platform's unit conversion: rates per material and pair of units, from the store's "bd_unitconvert" rows (material, fromunit, tounit, rate).
package kd.bos.servicehelper;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class UnitConvertHelper {

    /**
     * The quantity in the other unit: qty times the material's rate from one unit to the other.
     *
     * @param option not used; its callers leave it null
     */
    public static BigDecimal calculateNewQty(BigDecimal qty, long fromUnitId, long toUnitId, long materialId,
            Object option) {
        if (fromUnitId == toUnitId) {
            return qty;
        }
        QFilter filter = new QFilter("material", "=", materialId).and("fromunit", "=", fromUnitId)
                .and("tounit", "=", toUnitId);
        DynamicObjectCollection rates = QueryServiceHelper.query("bd_unitconvert", "rate", filter.toArray());
        if (rates.isEmpty()) {
            throw new IllegalStateException("No rate from unit " + fromUnitId + " to unit " + toUnitId
                    + " for material " + materialId);
        }
        return qty.multiply(new BigDecimal(rates.get(0).getString("rate")));
    }
}
