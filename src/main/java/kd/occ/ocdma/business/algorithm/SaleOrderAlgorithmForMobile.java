/*
 * Runs the ocbase sale order calculation directly on an order object, with no form or view. Header
 * values are read and written on the order itself. Row values go to the elements of its
 * "itementry" collection, which is fetched again on every call. Nothing is redrawn, so results are
 * seen only by reading the order afterwards.
 */
package kd.occ.ocdma.business.algorithm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class SaleOrderAlgorithmForMobile extends kd.occ.ocbase.business.algorithm.SaleOrderAlgorithm {

    private DynamicObject order;

    public SaleOrderAlgorithmForMobile(DynamicObject order){
        this.order = order;
        initPrecision();
    }

    @Override
    protected void setValue(String key, Object value) {
        order.set(key,value);
    }

    /**
     * rowIndex is a zero-based position in the current itementry collection, so 0 is the first
     * line.
     */
    @Override
    protected void setValue(String key, Object value, int rowIndex) {
        DynamicObjectCollection entrys = getEntryDynColl();
        entrys.get(rowIndex).set(key,value);
    }

    @Override
    protected Object getValue(String key) {
        return order.get(key);
    }

    protected Object getValue(String key, int rowIndex){
        DynamicObjectCollection entrys = getEntryDynColl();
        return entrys.get(rowIndex).get(key);
    }

    @Override
    protected int getEntrySize() {
        DynamicObjectCollection entrys = getEntryDynColl();
        return entrys.size();
    }

    protected DynamicObjectCollection getEntryDynColl(){
        return order.getDynamicObjectCollection("itementry");
    }

    @Override
    protected DynamicObject getRowInfo(int rowIndex) {
        DynamicObjectCollection entrys = getEntryDynColl();
        return entrys.get(rowIndex);
    }

    @Override
    protected DynamicObjectCollection getRecEntryDynColl(){
        return order.getDynamicObjectCollection("recentryentity");
    }
}
