/*
 * Re-applies sticky immersive full-screen flags to the owning activity's window whenever system UI
 * visibility changes, so bars brought out by a swipe are hidden again; on releases before KitKat
 * the callback does nothing.
 */
package com.Ralvalin.CarDriving;

import android.os.Build;
import android.view.View;

class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener
{
	/**
	 * Activity whose decor view gets the flags; it is set once, in the constructor.
	 */
	final Main owner;
  
  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    // снова скрываем системные панели
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      owner.getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                               | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                               | View.SYSTEM_UI_FLAG_FULLSCREEN
                               | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  ImmersiveModeListener(Main mainActivity)
  {
    this.owner = mainActivity;
  }
}
