/*
 * Resolves data binding objects for two layouts, activity_exit_barcode and checkout_dialog. A
 * static table maps each layout resource id to a small local constant. getDataBinder switches on
 * that constant, checks the root view's tag and builds the matching binding class. Separate
 * lookups turn a tag string back into a layout id and binding id 0 into its name.
 * collectDependencies hands back the library's base adapters mapper so its layouts are resolved as
 * well.
 */
package com.dorrotia.parkinfrasupervisor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrotia.parkinfrasupervisor.databinding.ActivityExitBarcodeBindingImpl;
import com.dorrotia.parkinfrasupervisor.databinding.CheckoutDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEXITBARCODE = 1;

  private static final int LAYOUT_CHECKOUTDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exit_barcode, LAYOUT_ACTIVITYEXITBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog, LAYOUT_CHECKOUTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, so any other layout skips the
    // switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXITBARCODE: {
          // Only the tag with the _0 suffix is accepted; a view of this layout with any other tag
          // string fails with IllegalArgumentException.
          if ("layout/activity_exit_barcode_0".equals(tag)) {
            return new ActivityExitBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exit_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTDIALOG: {
          if ("layout/checkout_dialog_0".equals(tag)) {
            return new CheckoutDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; for either known layout this method ends in null or an
    // exception, never a binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0; for example "layout/checkout_dialog_0" gives
    // R.layout.checkout_dialog.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_exit_barcode_0", R.layout.activity_exit_barcode);
      sKeys.put("layout/checkout_dialog_0", R.layout.checkout_dialog);
    }
  }
}
