/*
 * Shows a list of amenities in a RecyclerView through a multi-view adapter: one list manager holds
 * the items and AmenityBinder renders each one.
 */
package com.renvofen.buses.seatchart;

import android.view.LayoutInflater;

import com.ahamed.multiviewadapter.DataItemManager;
import com.ahamed.multiviewadapter.DataListManager;
import com.ahamed.multiviewadapter.RecyclerAdapter;
import com.renvofen.buses.seatchart.bottomsheet.AmenityBinder;
import com.renvofen.buses.srp.AmenityVO;

import java.util.List;

public class AmenityAdapter extends RecyclerAdapter {

  private DataListManager<AmenityVO>
      amentyList = new DataListManager<>(this);  private DataItemManager<String>amenityHeader;

  public AmenityAdapter(LayoutInflater layoutInflater) {
    addDataManager(amentyList);
    registerBinder(new AmenityBinder());
  }

  /**
   * Appends to the current items rather than replacing them, so calling this twice shows both
   * lists.
   */
  public void setAmenty(List<AmenityVO> amentiesList) {
    amentyList.addAll(amentiesList);
  }
}
