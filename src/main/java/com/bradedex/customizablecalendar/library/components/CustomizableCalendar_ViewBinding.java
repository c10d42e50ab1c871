/*
 * Binds a CustomizableCalendar's four child-view fields to views found by id in a source view. It
 * nulls them again on unbind, and only the first unbind call is allowed.
 */
package com.bradedex.customizablecalendar.library.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomizableCalendar_ViewBinding implements Unbinder {
  private CustomizableCalendar target;

  public CustomizableCalendar_ViewBinding(CustomizableCalendar target) {
    // Searches the calendar's own view tree, so its children must carry these ids.
    this(target, target);
  }

  public CustomizableCalendar_ViewBinding(CustomizableCalendar target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another class; the string names the
    // field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, android.R.id.primary, "field 'headerView'", HeaderView.class);
    target.weekDaysView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'weekDaysView'", WeekDaysView.class);
    target.subView = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'subView'", SubView.class);
    target.calendarRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'calendarRecyclerView'", CalendarRecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomizableCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.headerView = null;
    target.weekDaysView = null;
    target.subView = null;
    target.calendarRecyclerView = null;
  }
}
