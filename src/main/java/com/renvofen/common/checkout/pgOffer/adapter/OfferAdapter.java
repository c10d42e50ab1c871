/*
 * Builds the offer list as expandable sections, one per group id in the offer, each with a title
 * header and the discounts in that group. The group whose id contains the coupon code id also
 * carries a CardpgOfferData header card, and headerSection keeps it so later calls can replace it.
 * setTitleList must run first. After that, setChangedData and setErrorForManualCouponField update
 * the header card, and setErrorMessage swaps a changed Discount into the section that holds its
 * match.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import com.renvofen.business.checkout.vo.CardpgOfferData;
import com.renvofen.business.checkout.vo.Discount;
import com.renvofen.business.checkout.vo.OfferV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mva2.adapter.ExpandableSection;
import mva2.adapter.MultiViewAdapter;
import mva2.adapter.util.Mode;

public class OfferAdapter extends MultiViewAdapter {
    private OnTermsClickedListener onTermsClickedListener;
    private OnMainLayoutClickedListener layoutClickedListener;
    private OnCardTextListener onCardTextListener;
    CardpgOfferData cardpgOfferData;
    ExpandableSection<String, Discount, CardpgOfferData> headerSection = null;
    /**
     * Lists the sections added by the last setTitleList call, in group order, for setErrorMessage
     * to search.
     */
    private List<ExpandableSection<String, Discount, CardpgOfferData>> sections = new ArrayList<>();

    public OfferAdapter(OnMainLayoutClickedListener layoutClickedListener, OnTermsClickedListener onTermsClickedListener, OnCardTextListener listener) {
        this.layoutClickedListener = layoutClickedListener;
        this.onTermsClickedListener = onTermsClickedListener;
        this.onCardTextListener = listener;
        registerItemBinders(new OfferBinder(onTermsClickedListener, layoutClickedListener), new TitleBinder(), new CardDetailBinder(onCardTextListener));
        setSectionExpansionMode(Mode.SINGLE);
        setSelectionMode(Mode.MULTIPLE);



    }

    /**
     * Requires headerSection, which is set only when setTitleList found a group id containing the
     * coupon code id.
     */
    public void setChangedData(CardpgOfferData data)
    {

        headerSection.setHeaderCard(data);


    }

    public void setTitleList(List<Discount> headerList,OfferV2 offerV2) {

            sections.clear();
            cardpgOfferData =new CardpgOfferData();
            if(offerV2.getGroupIds()!=null&&offerV2.getGroupIds().getAdditionalProperties()!=null) {
                    // Maps each group id to its section title. Because this is a raw Map, the
                    // title is cast to String below.
                    Map listMap = offerV2.getGroupIds().getAdditionalProperties();
                for (String id : offerV2.getGroupIds().getAdditionalProperties().keySet()) {
                    boolean isHeader=false;
                    List<Discount> items = new ArrayList<>();





                    // The card data is set only from discounts in the coupon group, so it ends up
                    // holding the fields of the last such discount in headerList.
                    for (Discount discount : headerList) {
                        if(discount.getGroupIdsAll().contains(id)) {
                            items.add(discount);
                            // This is a substring test, so with a coupon code id of "7", group ids
                            // "7" and "17" both match.
                            if (id.contains(offerV2.getCouponCodeId())) {
                                cardpgOfferData.setAttachCouponCode(discount.getAttachCouponCode());
                                cardpgOfferData.setId(discount.getId());
                                cardpgOfferData.setPgType(discount.getPgType());
                                cardpgOfferData.setValTypeLabel(discount.getValTypeLabel());
                                cardpgOfferData.setCode(discount.getCode());
                            }
                        }
                        if(id.contains(offerV2.getCouponCodeId())) {
                            // The flag depends only on the id, but it is set inside the loop, so
                            // an empty headerList leaves every section without a header card.
                            isHeader=true;
                        }

                    }

                    // Only the group holding the coupon code gets the manual card entry header
                    ExpandableSection<String, Discount, CardpgOfferData> section;
                    if (isHeader) {
                        section = new ExpandableSection<>((String) listMap.get(id), cardpgOfferData);
                        // This is assigned even when the group has no discounts, and in that case
                        // the section itself is not added below.
                        headerSection=section;
                    } else {
                        section = new ExpandableSection<>((String) listMap.get(id), null);
                    }
                    section.getListSection().addAll(items);
                    section.getListSection().setSelectionMode(Mode.SINGLE);
                    // A group with no matching discounts gets no section.
                    if (items.size() > 0) {
                        sections.add(section);
                        addSection(section);
                    }
                }
                // Every section starts collapsed, so only titles show until one is tapped.
                collapseAllSections();
            }

    }

    public void setErrorForManualCouponField(CardpgOfferData item)
    {
        // A failed result marks the card revoked so CardDetailBinder shows the item's message, and
        // success clears the flag.
        if (item.ismSuccess()) {
            item.setRevoked(false);
        }
        else
        {
            item.setRevoked(true);

        }

                headerSection.setHeaderCard(item);

    }


    /**
     * Replaces each list entry that matches item. The match uses code when it is non-empty, and
     * otherwise id, pgName and groupId together. A null code matches nothing. For example, an item
     * with code "" whose id, pgName and groupId equal an entry's replaces that entry.
     */
    public void setErrorMessage(Discount item)
    {
        for (ExpandableSection<String,Discount,CardpgOfferData> section : sections) {
            // The index counts within the current section, because set takes a position relative
            // to the section.
            int pos=0;
            for(Discount discount : section.getListSection().getData()) {
                if(item.getCode()!= null) {
                    if (!item.getCode().isEmpty()) {
                        if (item.getCode().equals(discount.getCode())) {
                            section.getListSection().set(pos, item);
                        }
                    } else {
                        if (item.getId().equals(discount.getId()) && item.getPgName().equals(discount.getPgName()) && item.getGroupId().equals(discount.getGroupId())) {
                            section.getListSection().set(pos, item);
                        }
                    }
                }
                pos++;
            }
        }


    }


    public interface OnTermsClickedListener {
        public void onTermsClicked(List<String> terms, String text);
    }

    public interface OnMainLayoutClickedListener {
        void onCardDetailSubmit(Discount item,int clickedPosition, String cardText);
        void onLayoutClicked(int clickedPosition, Discount item);
        void onSubmitCliked(Discount item,int clickedPosition);
        void onNotifyData(int clickedPosition);
    }

    public interface OnCardTextListener {
        void onSubmit(String data);
        void onTextChanged(String data);
    }
}
