/*
 * Fills a selectable multi-view list with offer coupons grouped by description. Each group becomes
 * a header row followed by its coupons. Every group's list manager reports selection changes to
 * one shared listener, which keeps the selected coupon for getSelectedCoupon. Entries that are not
 * OfferCouponVO are dropped.
 */
package com.renvofen.common.checkout.pdbf;

import com.ahamed.multiviewadapter.DataItemManager;
import com.ahamed.multiviewadapter.DataListManager;
import com.ahamed.multiviewadapter.SelectableAdapter;
import com.ahamed.multiviewadapter.listener.ItemSelectionChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends SelectableAdapter {
    /**
     * The selected coupon, or null when nothing is selected or the last change was a deselection.
     */
    OfferCouponVO mSelectedItem;

    /**
     * One listener instance is shared by every group's list manager, so the field reflects the
     * latest change across all groups.
     */
    ItemSelectionChangedListener selectionChangedListener = new ItemSelectionChangedListener<OfferCouponVO>() {
        @Override
        public void onItemSelectionChangedListener(OfferCouponVO data, boolean isSelected) {
            mSelectedItem = isSelected ? data : null;
        }
    };

    public CouponAdapter() {
        registerBinders(new HeaderBinder(), new OfferCouponBinder());

        // single selection mode
        setSelectionMode(2);
    }

    /**
     * Each call adds new managers and does not remove earlier ones. Within a group, coupons keep
     * their input order.
     */
    public void setDataList(List<CouponVO> couponVOLists) {
        Map<String, List<OfferCouponVO>> couponsMap = new HashMap<>();
        for (CouponVO couponVo : couponVOLists) {
            if (couponVo instanceof OfferCouponVO) {
                OfferCouponVO offerCouponVO = (OfferCouponVO) couponVo;
                // Example: descriptions "A", "B", "A" give A holding the first and third coupons,
                // and B holding the second. A null description forms its own group.
                if (couponsMap.containsKey(offerCouponVO.getmDesc())) {
                    couponsMap.get(offerCouponVO.getmDesc()).add(offerCouponVO);
                } else {
                    List<OfferCouponVO> offerList = new ArrayList<>();
                    offerList.add(offerCouponVO);
                    couponsMap.put(offerCouponVO.getmDesc(), offerList);
                }

            }
        }

        // HashMap iteration order is unspecified, so group headers need not appear in input order.
        for (Map.Entry<String, List<OfferCouponVO>> groupCoupon : couponsMap.entrySet()) {
            addDataManager(new DataItemManager<>(this, new HeaderVO(groupCoupon.getKey(), "")));

            DataListManager<OfferCouponVO> itemManager = new DataListManager<>(this);
            itemManager.setItemSelectionChangedListener(selectionChangedListener);
            addDataManager(itemManager);
            // The list is filled after its manager is registered with the adapter.
            itemManager.set(couponsMap.get(groupCoupon.getKey()));
        }
    }

    public OfferCouponVO getSelectedCoupon() {
        return mSelectedItem;
    }
}
