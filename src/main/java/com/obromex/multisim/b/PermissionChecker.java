/*
 * Checks whether the app currently holds every permission passed in, stopping at the first denied
 * one; a lookup that throws is logged through b.a and counts as not granted.
 */
package com.obromex.multisim.b;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

  private Context context;

  public PermissionChecker(Context context) {
    this.context = context;
  }

  public boolean hasPermissions(String... permissions) {
    // With no permissions passed, the loop never runs and the result stays true.
    boolean granted = true;
    try {
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
          granted = false;
          break;
        }
      }
    } catch (RuntimeException ignore) {
      b.a("Could not get permission", ignore);
      granted = false;
    }
    return granted;

  }
}
