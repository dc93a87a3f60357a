// Stand-in for RongCloud IMKit: IPluginModule, one button of the input bar.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);
    String obtainTitle(Context context);
    void onClick(android.support.v4.app.Fragment currentFragment, RongExtension extension);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
