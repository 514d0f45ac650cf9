// Stand-in for the base module's promotion policy bean.
package kd.occ.ocbase.common.pojo;

public class PromotionItemVo {

    private Long promoteType;
    private Long itemId;
    private Long auxptyId;
    private Long unitId;

    public Long getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(Long promoteType) {
        this.promoteType = promoteType;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getAuxptyId() {
        return auxptyId;
    }

    public void setAuxptyId(Long auxptyId) {
        this.auxptyId = auxptyId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }
}
