/*
 * Refreshes form controls after model values change. Any key without a control on the view is
 * skipped, so field lists may be wider than the layout. A whole row is refreshed by walking every
 * field of the named entry entity and redrawing each cell that exists both in the entry and as a
 * control.
 */
package kd.occ.ocdma.business.helper;

import java.util.Iterator;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.occ.ocbase.common.util.CommonUtils;

public class BillViewHelper {

    /**
     * Each name is refreshed on its own, and an empty argument list does nothing.
     */
    public static void updateView(IFormView view, String... parm){
        for(String field:parm) {
            updateView(view,field);
        }
    }
    public static void updateViewRow(IFormView view,int index,String entryField){
        IDataModel model = view.getModel();
        // entryField must be a key in the model's getAllEntities map, such as "itementry".
        Map<String, EntityType> type = model.getDataEntityType().getAllEntities();
        EntityType entityType = type.get(entryField);
        Map<String,IDataEntityProperty> map = entityType.getFields();
        Iterator<Map.Entry<String,IDataEntityProperty>> field = map.entrySet().iterator();
        while(field.hasNext()){
            String key= field.next().getKey();
            updateViewCell(view,index,entryField,key);
        }
    }

    public static void updateViewField(IFormView view,int index,String entryField,String... parm){
        for(String field:parm) {
            updateViewCell(view,index,entryField,field);
        }
    }
    /**
     * Returns the row indexes selected in the client's entry grid, or an empty array when there is
     * no view.
     */
    public static int[] getCurrentRowIndexs(IFormView view, String entry) {
        if(null == view){
            return new int[0];
        }
        IClientViewProxy proxy = view.getService(IClientViewProxy.class);
        return proxy.getEntryState(entry).getSelectedRows();
    }
    private static void updateViewCell(IFormView view ,int index , String entryField , String key){
        IDataModel model = view.getModel();
        // Both checks must pass, the key being a field of this entry and having a control, before
        // a cell refresh is sent.
        if(MetaDataHelper.isExistField(model,entryField,key) && !CommonUtils.isNull(view.getControl(key))){
            view.updateView(key,index);
        }
    }
    private static void updateView(IFormView view,String key){
        if(!CommonUtils.isNull(view.getControl(key))){
            view.updateView(key);
        }
    }
}
