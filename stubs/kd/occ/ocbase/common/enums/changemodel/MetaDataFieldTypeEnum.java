// Stand-in for the base module's field type list: the type name of each field property class.
package kd.occ.ocbase.common.enums.changemodel;

import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BigIntProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.CreaterProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.GroupProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.ItemClassTypeProp;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.MainOrgProp;
import kd.bos.entity.property.MaterielProp;
import kd.bos.entity.property.ModifierProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.OrgProp;
import kd.bos.entity.property.PriceProp;
import kd.bos.entity.property.QtyProp;
import kd.bos.entity.property.TextAreaProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.entity.property.UserProp;

public enum MetaDataFieldTypeEnum {

    Time(TimeProp.class), LargeText(LargeTextProp.class), MuliLangText(MuliLangTextProp.class),
    TextArea(TextAreaProp.class), Text(TextProp.class), BigInt(BigIntProp.class), Integer(IntegerProp.class),
    Price(PriceProp.class), DateTime(DateTimeProp.class), Qty(QtyProp.class), Boolean(BooleanProp.class),
    Creater(CreaterProp.class), Modifier(ModifierProp.class), Org(OrgProp.class), MainOrg(MainOrgProp.class),
    Materiel(MaterielProp.class), Group(GroupProp.class), Flex(FlexProp.class), User(UserProp.class),
    Basedata(BasedataProp.class), ItemClassType(ItemClassTypeProp.class), Combo(ComboProp.class);

    private final Class<?> propertyClass;

    MetaDataFieldTypeEnum(Class<?> propertyClass) {
        this.propertyClass = propertyClass;
    }

    /** The type name of a field property class, or null for one not listed. */
    public static String getName(Class<?> propertyClass) {
        for (MetaDataFieldTypeEnum type : values()) {
            if (type.propertyClass == propertyClass) {
                return type.name();
            }
        }
        return null;
    }
}
