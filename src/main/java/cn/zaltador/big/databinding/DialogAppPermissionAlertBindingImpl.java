/*
 * Implements the permission dialog binding. mapBindings walks the root once and fills an array of
 * eight views, and the constructor casts each entry into its superclass field. The layout has no
 * bound variables, so executeBindings has nothing to write, and the dirty flag only records that a
 * rebind is still pending.
 */
package cn.zaltador.big.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

public class DialogAppPermissionAlertBindingImpl extends DialogAppPermissionAlertBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.ivIcon, 2);
    sViewsWithIds.put(R.id.tvSubtitle, 3);
    sViewsWithIds.put(R.id.tvContent, 4);
    sViewsWithIds.put(R.id.vgBottom, 5);
    sViewsWithIds.put(R.id.btnAgree, 6);
    sViewsWithIds.put(R.id.btnRefuse, 7);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public DialogAppPermissionAlertBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots are used: the root at 0 and the seven ids at 1 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogAppPermissionAlertBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indexes follow the table above. For example, btnAgree is 6 and btnRefuse is 7, while
    // tvContent is 4 and tvSubtitle is 3, even though they are passed in the opposite order.
    super(bindingComponent, root, 0
      , (com.google.android.material.button.MaterialButton) bindings[6]
      , (com.google.android.material.button.MaterialButton) bindings[7]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field initializer sets every bit of mDirtyFlags. This replaces it with the single
        // bit 0x1, because there is only one thing to track.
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
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
