/*
 * A level-list drawable that shows a transparent color for levels 0 to 2, pins itself at level 1
 * in field b, and hands the source string and an i built on itself to z.a.
 */
package com.appbrain.d;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;

import cmn.z;

public final class h extends LevelListDrawable {
  Runnable c;
  Context a;
  int b;
  private int d;

  public h(Context context, String source) {
    this.a = context;
    d = 0;
    addLevel(0, 2, new ColorDrawable(0));
    b = 1;
    // b holds the pinned level that onLevelChange forces any later level change back to.
    setLevel(1);
    z.a(null, source, new i(this));
  }

  // Any level other than the current one is forced back to it.
  @Override
  protected final boolean onLevelChange(int newLevel) {
    if (newLevel != b) {
      setLevel(b);
    }
    return super.onLevelChange(b);
  }
}
