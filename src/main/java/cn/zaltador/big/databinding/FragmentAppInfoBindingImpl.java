/*
 * Maps its inflated layout into thirteen slots, a root LinearLayout at slot 0 and twelve id'd
 * views after it, and hands those views to the FragmentAppInfoBinding constructor. The layout has
 * no variables or observable fields, so the rest is the dirty-flag cycle. invalidateAll sets a
 * pending bit and requests a rebind, and executeBindings clears it.
 */
package cn.zaltador.big.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

public class FragmentAppInfoBindingImpl extends FragmentAppInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root LinearLayout; ids take slots 1 to 12 in layout order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vgTitle, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.vgUpdate, 3);
    sViewsWithIds.put(R.id.tvVersion, 4);
    sViewsWithIds.put(R.id.vgPrivacy, 5);
    sViewsWithIds.put(R.id.vgPermission, 6);
    sViewsWithIds.put(R.id.vgPersonalInfo, 7);
    sViewsWithIds.put(R.id.vgSdkInfo, 8);
    sViewsWithIds.put(R.id.vgRecommend, 9);
    sViewsWithIds.put(R.id.vgFeedback, 10);
    sViewsWithIds.put(R.id.vgICP, 11);
    sViewsWithIds.put(R.id.tvICP, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentAppInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the root slot plus the twelve ids in sViewsWithIds, numbered 1 to 12 in layout order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentAppInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments run alphabetically by id, not in slot order: ivBack from slot 2, tvICP from 12,
    // tvVersion from 4, then the groups from vgFeedback (10) through vgUpdate (3). Eight of them
    // are LinearLayoutCompat, so a swapped index among those would still pass its cast. vgTitle
    // alone is a ConstraintLayout, from slot 1.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping, and setRootTag links this binding to its root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones start value with a single pending bit.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // No variables are declared, so any id gets true and the value is dropped.
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to evaluate, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
