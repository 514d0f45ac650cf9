// Stand-in for the platform's field property of this kind.
package kd.bos.entity.property;

public class MainOrgProp extends OrgProp {
}
