// Stand-in for the platform's form view: one bill of a form opened by number, a control for every field, each redraw recorded, and the rows the user selected per entry.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.EntityType;
import kd.bos.entity.datamodel.BillModel;
import kd.bos.entity.datamodel.IDataModel;

public class BillView implements IFormView, IClientViewProxy {

    private final BillModel model;
    private final List<String> redrawn = new ArrayList<>();
    private final Map<String, int[]> selectedRows = new HashMap<>();

    public BillView(String formNumber) {
        model = new BillModel(formNumber);
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
        // Only interfaces this view implements cast; others throw, unlike the platform's view
        // services.
        return serviceClass.cast(this);
    }

    /** A field's control is its property; a key that is no field of the form has none. */
    @Override
    public Object getControl(String key) {
        EntityType entity = model.entityOf(key);
        return entity == null ? null : entity.getFields().get(key);
    }

    @Override
    public void updateView(String key) {
        redrawn.add(key);
    }

    @Override
    public void updateView(String key, int rowIndex) {
        redrawn.add(key + "[" + rowIndex + "]");
    }

    /** What was redrawn, in order: a header field by key, an entry cell as key[row]. */
    public List<String> getRedrawn() {
        return redrawn;
    }

    /** Records the rows the user selected in an entry. */
    public void setSelectedRows(String entryKey, int... rows) {
        selectedRows.put(entryKey, rows);
    }

    @Override
    public EntryState getEntryState(String entryKey) {
        int[] rows = selectedRows.getOrDefault(entryKey, new int[0]);
        return () -> rows;
    }
}
