// Stand-in for the platform's field property of this kind.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class CreaterProp extends DynamicProperty {
}
