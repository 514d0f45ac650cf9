// Stand-in for the platform's entry property: an entry of a type, named like the entry.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;

public class EntryProp extends DynamicProperty {

    private final EntityType itemType;

    public EntryProp(EntityType itemType) {
        super(itemType.getName(), itemType.getName());
        this.itemType = itemType;
    }

    /** The entry's own type. */
    public EntityType getDynamicCollectionItemPropertyType() {
        return itemType;
    }
}
