package kd.occ.ocdma.business.item;

import java.math.BigDecimal;

import kd.bos.form.MobileFormShowParameter;

/**
 * 物料Helper
 *
 */
public class ItemHelper {

    /**
     * A single shared processor serves every call, which works because ItemProcessor keeps no
     * per-call state.
     */
    private static final ItemProcessor processor = new ItemProcessor();

    /**
     * 打开商品详情
     * @param index
     * @param itemId
     * @param auxptyId
     * @param supplyRelationId
     * @return
     */
    public static MobileFormShowParameter openGoodsDetail(int index, long itemId, long auxptyId, long supplyRelationId) {
        // The ids are passed through unchanged; the processor turns them into strings for the form
        // parameters.
        return processor.openGoodsDetail(index, itemId, auxptyId, supplyRelationId);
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
    public static MobileFormShowParameter openSelectAuxpty(int index, boolean isNeedSelectQty, long itemId, long auxptyId,
                                                           long supplyRelationId, BigDecimal qty, BigDecimal auxQty) {
        return processor.openSelectAuxpty(index, isNeedSelectQty, itemId, auxptyId,
                supplyRelationId, qty, auxQty);
    }

}
