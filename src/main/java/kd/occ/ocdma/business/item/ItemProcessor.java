/*
 * Builds the mobile form parameters for two item pages: a floating goods-detail form and a modal
 * form for picking auxiliary properties. Each method creates a fresh MobileFormShowParameter, sets
 * the show type and the form id, and puts its arguments into custom params. Ids go in as strings,
 * while the index, the flag and the quantities keep their own types. Nothing is shown here; the
 * caller opens the returned parameter.
 */
package kd.occ.ocdma.business.item;

import java.math.BigDecimal;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;

/**
 * 物料Processor
 *
 */
public class ItemProcessor {

    private static final String OCDMA_SELECT_AUXPTY = "ocdma_select_auxpty";

    /**
     * 打开商品详情
     * @param index
     * @param itemId
     * @param auxptyId
     * @param supplyRelationId
     * @return
     */
    public MobileFormShowParameter openGoodsDetail(int index, long itemId, long auxptyId, long supplyRelationId) {
        MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        mobileFormShowParameter.setFormId("ocdma_goods_detail");
        mobileFormShowParameter.setCustomParam("parent_index", index);
        // Long ids go through String.valueOf, so itemId 1234 is passed as "1234". The detail form
        // reads these values under exactly these key names.
        mobileFormShowParameter.setCustomParam("itemId", String.valueOf(itemId));
        mobileFormShowParameter.setCustomParam("auxptyId", String.valueOf(auxptyId));
        mobileFormShowParameter.setCustomParam("supplyRelationId", String.valueOf(supplyRelationId));
        return mobileFormShowParameter;
    }

    /**
     * 打开选择辅助属性页面
     * @param index
     * @param isNeedSelectQty
     * @param itemId
     * @param auxptyId
     * @param supplyRelationId
     * @param qty
     * @param auxQty
     * @return
     */
    public MobileFormShowParameter openSelectAuxpty(int index, boolean isNeedSelectQty, long itemId, long auxptyId,
                                                    long supplyRelationId, BigDecimal qty, BigDecimal auxQty) {
        MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        mobileFormShowParameter.setFormId(OCDMA_SELECT_AUXPTY);
        mobileFormShowParameter.setCustomParam("parent_index", index);
        mobileFormShowParameter.setCustomParam("isNeedSelectQty", isNeedSelectQty);
        // The key names here differ from openGoodsDetail ("item" rather than "itemId", and a
        // lowercase "supplyrelationid"), so each form reads its ids under its own names. Renaming
        // a key on one side only breaks that form's lookup.
        mobileFormShowParameter.setCustomParam("item", String.valueOf(itemId));
        mobileFormShowParameter.setCustomParam("auxpty", String.valueOf(auxptyId));
        mobileFormShowParameter.setCustomParam("supplyrelationid", String.valueOf(supplyRelationId));
        // qty and auxQty are stored as BigDecimal objects, not converted to strings like the ids.
        mobileFormShowParameter.setCustomParam("qty", qty);
        mobileFormShowParameter.setCustomParam("auxqty", auxQty);
        return mobileFormShowParameter;
    }

}
