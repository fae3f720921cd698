package com.gartanor.b2bshop.app.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binder that finds the message list in the activity's layout and stores it on the target.
 */
public class MessgaeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MessgaeActivity target;

  @UiThread
  public MessgaeActivity_ViewBinding(MessgaeActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessgaeActivity_ViewBinding(MessgaeActivity target, View source) {
    this.target = target;

    // Throws if list_msg is missing or is not a PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_msg, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessgaeActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
