// Stand-in for the platform's bill data model: the values of one bill of a form, whose type is read from the form's schema (metadata/<form number>.json).
package kd.bos.entity.datamodel;

import java.io.IOException;
import java.io.InputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;

public class BillModel implements IDataModel {

    private final MainEntityType type;
    private final DynamicObject bill;

    public BillModel(String formNumber) {
        try (InputStream schema = BillModel.class.getResourceAsStream("/metadata/" + formNumber + ".json")) {
            if (schema == null) {
                throw new IllegalArgumentException("No schema for form " + formNumber);
            }
            JSONObject json = JSON.parseObject(schema, JSONObject.class);
            type = build(json, new MainEntityType(json.getString("name")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        bill = new DynamicObject(type);
    }

    private static <T extends EntityType> T build(JSONObject json, T type) {
        for (Object field : json.getJSONArray("fields")) {
            // Every field is built as a plain DynamicProperty whose caption is its own name.
            // Checks for kinds such as TextProp or BasedataProp therefore never hold here, unlike
            // the platform, whose fields carry their own kind and caption.
            type.addProperty(new DynamicProperty((String) field, (String) field));
        }
        JSONArray entries = json.getJSONArray("entries");
        for (Object entry : entries == null ? new JSONArray() : entries) {
            JSONObject entryJson = (JSONObject) entry;
            type.addProperty(new EntryProp(build(entryJson, new EntityType(entryJson.getString("name")))));
        }
        return type;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return type;
    }

    @Override
    public Object getValue(String key) {
        return bill.get(key);
    }

    @Override
    public Object getValue(String key, int rowIndex) {
        return row(key, rowIndex).get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        bill.set(key, value);
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        row(key, rowIndex).set(key, value);
    }

    @Override
    public int getEntryRowCount(String entryKey) {
        return getEntryEntity(entryKey).size();
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        // Rows of any entry, nested ones too, hang on the bill itself, unlike the platform, where
        // a nested entry's rows belong to a row of its parent entry.
        return bill.getDynamicObjectCollection(entryKey);
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return getEntryEntity(entryKey).get(rowIndex);
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(new DynamicObject(type.getAllEntities().get(entryKey)));
        return rows.size() - 1;
    }

    /** The stand-in raises no change events, so init mode changes nothing. */
    @Override
    public void beginInit() {
    }

    @Override
    public void endInit() {
    }

    /** The entity of the form that holds a field, the bill's own first; null for none. */
    public EntityType entityOf(String key) {
        for (EntityType entity : type.getAllEntities().values()) {
            if (entity.getFields().containsKey(key)) {
                return entity;
            }
        }
        return null;
    }

    private DynamicObject row(String key, int rowIndex) {
        EntityType entity = entityOf(key);
        if (entity == null || entity == type) {
            throw new IllegalArgumentException("No entry holds " + key);
        }
        return getEntryRowEntity(entity.getName(), rowIndex);
    }
}
