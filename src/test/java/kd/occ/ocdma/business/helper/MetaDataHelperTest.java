/*
 * Checks the metadata helpers: the kind name of a property, the inherit path of saved forms and
 * the filter over forms that inherit from given templates. It also covers field and property
 * lookups by entity, names and captions of nested entries, whether an app is present, and reading
 * a saved form. The @Before saves three forms: ocdma_acc inherits from the account template,
 * ocdma_plain has another path, and ocdma_acctpl's path is the template id itself.
 */
package kd.occ.ocdma.business.helper;

import static kd.occ.ocdma.business.TestRows.reset;
import static kd.occ.ocdma.business.TestRows.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MainOrgProp;
import kd.bos.entity.property.QtyProp;
import kd.bos.entity.property.TextProp;
import kd.bos.form.BillView;
import kd.bos.orm.query.QFilter;

public class MetaDataHelperTest {

    @Before
    public void saveForms() {
        // isAccTpl, getAccEntityFilter, getFormConfig and getMainEntity read these rows, looked up
        // by the number column.
        reset("bos_formmeta",
                row("id", "M1", "number", "ocdma_acc", "name", "Account", "inheritpath", "ROOT," + MetaDataHelper.INV_ACC_TPL_ID),
                row("id", "M2", "number", "ocdma_plain", "name", "Plain", "inheritpath", "OTHER"),
                row("id", "M3", "number", "ocdma_acctpl", "name", "Template", "inheritpath", MetaDataHelper.INV_ACC_TPL_ID));
    }

    @Test
    public void getMetaDataFieldTypeNamesThePropertyKind() {
        // The expected name is the property class name without its Prop ending; a bare
        // DynamicProperty gives null.
        assertEquals("Text", MetaDataHelper.getMetaDataFieldType(new TextProp()));
        assertEquals("Qty", MetaDataHelper.getMetaDataFieldType(new QtyProp()));
        assertEquals("MainOrg", MetaDataHelper.getMetaDataFieldType(new MainOrgProp()));
        assertNull(MetaDataHelper.getMetaDataFieldType(new DynamicProperty("f", "F")));
    }

    @Test
    public void isAccTplAndIsInheritTplReadTheInheritPath() {
        // ocdma_acc's path holds the account template id after a comma, while ocdma_plain's path
        // is only OTHER.
        assertTrue(MetaDataHelper.isAccTpl(new EntityType("ocdma_acc")));
        assertFalse(MetaDataHelper.isAccTpl(new EntityType("ocdma_plain")));
        assertTrue(MetaDataHelper.isInheritTpl(new EntityType("ocdma_plain"), "OTHER"));
        assertFalse(MetaDataHelper.isInheritTpl(new EntityType("ocdma_plain"), MetaDataHelper.INV_BILL_TPL_ID));
    }

    @Test
    public void getAccEntityFilterKeepsInheritingFormsButTemplates() {
        // ocdma_acc and ocdma_plain each inherit from one of the ids, but ocdma_acctpl, whose path
        // is just the template id, is left out. A null id array gives no filter at all.
        QFilter filter = MetaDataHelper.getAccEntityFilter(new String[] {MetaDataHelper.INV_ACC_TPL_ID, "OTHER"});

        assertTrue(filter.matches(row("id", "ocdma_acc")));
        assertTrue(filter.matches(row("id", "ocdma_plain")));
        assertFalse(filter.matches(row("id", "ocdma_acctpl")));
        assertNull(MetaDataHelper.getAccEntityFilter(null));
    }

    @Test
    public void isExistFieldLooksInTheEntityAsked() {
        IDataModel model = new BillView("ocdma_saleorder").getModel();
        MainEntityType type = model.getDataEntityType();
        DynamicObject bill = new DynamicObject(type);

        // With no entry named, only header fields count, so qty is not found. A named entry is
        // searched by itself, so recamount is not found in itementry. A null bill, or a bill with
        // no type, finds nothing.
        assertTrue(MetaDataHelper.isExistField(model, "exchangerate"));
        assertFalse(MetaDataHelper.isExistField(model, "qty"));
        assertTrue(MetaDataHelper.isExistField(model, "itementry", "qty"));
        assertFalse(MetaDataHelper.isExistField(model, "itementry", "recamount"));
        assertTrue(MetaDataHelper.isExistField(type, "recentryentity", "recamount"));
        assertTrue(MetaDataHelper.isExistField(bill, "itementry", "taxrate"));
        assertFalse(MetaDataHelper.isExistField((DynamicObject) null, "itementry", "taxrate"));
        assertTrue(MetaDataHelper.isExistField(type.getAllEntities().get("itementry"), "qty"));
        assertTrue(MetaDataHelper.isExistProperty(bill, "currency"));
        assertFalse(MetaDataHelper.isExistProperty(bill, "qty"));
        assertFalse(MetaDataHelper.isExistProperty(new DynamicObject(), "currency"));
    }

    @Test
    public void propertyNamesAndCaptionsOfEntriesAndNestedEntries() {
        EntityType sub = new EntityType("sub");
        sub.addProperty(new DynamicProperty("s1", "Sub field"));
        EntityType entry = new EntityType("entry");
        entry.addProperty(new DynamicProperty("e1", "Entry field"));
        entry.addProperty(new EntryProp(sub));
        MainEntityType bill = new MainEntityType("bill");
        bill.addProperty(new DynamicProperty("f1", "Header field"));
        bill.addProperty(new EntryProp(entry));

        // Entry fields are not among the header names, and the header caption lookup doesn't reach
        // into entries. An entry name finds its own fields even when nested, as sub is inside
        // entry.
        assertArrayEquals(new String[] {"f1"}, MetaDataHelper.getAllPropertyNameNoEntry(bill));
        assertEquals("Header field", MetaDataHelper.getPropertyAlias(bill, "f1"));
        assertNull(MetaDataHelper.getPropertyAlias(bill, "e1"));
        assertArrayEquals(new String[] {"e1"}, MetaDataHelper.getAllPropertyName4Entry(bill, "entry"));
        assertArrayEquals(new String[] {"s1"}, MetaDataHelper.getAllPropertyName4Entry(bill, "sub"));
        assertEquals("Entry field", MetaDataHelper.getEntryPropertyAlias(bill, "entry", "e1"));
        assertEquals("Sub field", MetaDataHelper.getEntryPropertyAlias(bill, "sub", "s1"));
    }

    @Test
    public void isBizAppExistIsFalseForAnotherIsvOrAMissingApp() {
        // The only saved app belongs to another isv, so both checks are expected to give false.
        reset("bos_devportal_bizapp", row("id", "/KIUHEXROK3D", "isv", "other", "deploystatus", "2", "visible", true));

        assertFalse(MetaDataHelper.isBizAppExistCal());
        assertFalse(MetaDataHelper.isBizAppExistAp());
    }

    @Test
    public void getFormConfigAndGetMainEntityReadTheSavedForm() {
        // The caption and name come from the saved name column and the number from the number
        // column; an unknown number gives null.
        assertEquals("Account", MetaDataHelper.getFormConfig("ocdma_acc").getCaption());
        assertNull(MetaDataHelper.getFormConfig("ocdma_none"));
        assertEquals("ocdma_acc", MetaDataHelper.getMainEntity("ocdma_acc").getNumber());
        assertEquals("Account", MetaDataHelper.getMainEntity("ocdma_acc").getName());
        assertNull(MetaDataHelper.getMainEntity("ocdma_none"));
    }
}
