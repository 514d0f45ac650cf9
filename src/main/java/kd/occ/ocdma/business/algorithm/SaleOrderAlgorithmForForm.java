/*
 * Binds the sale order calculation to a form: reads and writes go through the form's data model,
 * with item rows in "itementry" and the other entry in "recentryentity". Change handlers first
 * decide whether the changed field belongs to the item entry or to the header. They then run the
 * inherited row or header calculation between beginInit and endInit. When that calculation reports
 * a change, they recompute totals and redraw the affected rows and the eleven summary fields. The
 * view must already hold its model when the constructor runs, because the model is captured once
 * and precision is initialised straight away.
 */
package kd.occ.ocdma.business.algorithm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.occ.ocdma.business.helper.BillViewHelper;
import kd.occ.ocdma.business.helper.MetaDataHelper;

public class SaleOrderAlgorithmForForm extends SaleOrderAlgorithm{

    /**
     * Its controls are redrawn after each calculation, and the model is read from it once in the
     * constructor.
     */
    private IFormView view;
    private IDataModel model ;

    public SaleOrderAlgorithmForForm(IFormView view){
        this.view = view;
        this.model = view.getModel();
        initPrecision();
    }

    /**
     * Handles a property-changed event. For an item entry field, each changed row is recalculated
     * on its own, and that row plus the totals are redrawn; a paste touching rows 0 and 3 runs two
     * row calculations. For a header field, the header calculation runs once per change entry, and
     * on a change every entry row is redrawn before the totals. A field that is in neither place
     * is ignored.
     */
    public void calByChange(PropertyChangedArgs e) {
        String fieldName = e.getProperty().getName();
        ChangeData[] valueSet = e.getChangeSet();
        if (MetaDataHelper.isExistField(model,"itementry",fieldName)) {
            for(int i=0; i<valueSet.length; i++) {
                int rowIndex = valueSet[i].getRowIndex();
                // Init mode keeps the calculation's own setValue calls from raising
                // property-changed events that would re-enter this handler.
                model.beginInit();
                boolean hasCal = calByEntryChange(fieldName,rowIndex);
                model.endInit();
                if(hasCal){
                    // Totals are summed after endInit and before the summary controls are redrawn,
                    // so the controls show the new sums.
                    calTotalFields();
                    BillViewHelper.updateViewRow(view,rowIndex,"itementry");
                    BillViewHelper.updateView(view,"sumitemamount","sumdiscountamount","sumreceivableamount","sumrecamount","sumunrecamount","sumtaxamount","sumamount",
                            "sumtax","sumlocaltaxamount","sumlocalamount","sumlocaltax");
                }
            }
        } else if (MetaDataHelper.isExistField(model,fieldName)) {
            for(int i=0; i<valueSet.length; i++) {
                model.beginInit();
                boolean hasCal = calByChange(fieldName);
                model.endInit();
                if(hasCal){
                    int entrySize = getEntrySize();
                    for(int j=0;j<entrySize;j++) {
                        BillViewHelper.updateViewRow(view,j,"itementry");
                    }
                    calTotalFields();
                    BillViewHelper.updateView(view,"sumitemamount","sumdiscountamount","sumreceivableamount","sumrecamount","sumunrecamount","sumtaxamount","sumamount",
                            "sumtax","sumlocaltaxamount","sumlocalamount","sumlocaltax");
                }
            }
        }
    }

    /**
     * Same dispatch as the event handler, but for one given row, and only the summary fields are
     * redrawn. Any row redraw is left to the caller, and rowIndex is unused for a header field.
     */
    public void calByChange(String fieldName,int rowIndex) {
        if (MetaDataHelper.isExistField(model,"itementry",fieldName)) {
            model.beginInit();
            boolean hasCal = calByEntryChange(fieldName,rowIndex);
            model.endInit();
            if(hasCal){
                calTotalFields();
                BillViewHelper.updateView(view,"sumitemamount","sumdiscountamount","sumreceivableamount","sumrecamount","sumunrecamount","sumtaxamount","sumamount",
                        "sumtax","sumlocaltaxamount","sumlocalamount","sumlocaltax");
            }
        } else if (MetaDataHelper.isExistField(model,fieldName)) {
            model.beginInit();
            boolean hasCal = calByChange(fieldName);
            model.endInit();
            if(hasCal){
                calTotalFields();
                BillViewHelper.updateView(view,"sumitemamount","sumdiscountamount","sumreceivableamount","sumrecamount","sumunrecamount","sumtaxamount","sumamount",
                        "sumtax","sumlocaltaxamount","sumlocalamount","sumlocaltax");
            }
        }
    }

    /**
     * The accessors below send the inherited algorithm's reads and writes to the form model, so
     * each write lands in the data the view shows.
     */
    @Override
    protected void setValue(String key, Object value) {
        model.setValue(key,value);
    }

    @Override
    protected void setValue(String key, Object value, int rowIndex) {
        model.setValue(key,value,rowIndex);
    }

    @Override
    protected Object getValue(String key) {
        return model.getValue(key);
    }

    protected Object getValue(String key, int rowIndex) {
        return model.getValue(key,rowIndex);
    }

    @Override
    protected int getEntrySize() {
        return model.getEntryRowCount("itementry");
    }
    @Override
    protected DynamicObjectCollection getEntryDynColl(){
        return model.getEntryEntity("itementry");
    }

    @Override
    protected DynamicObject getRowInfo(int rowIndex) {
        return model.getEntryRowEntity("itementry",rowIndex);
    }

    @Override
    protected DynamicObjectCollection getRecEntryDynColl(){
        return model.getEntryEntity("recentryentity");
    }
}
