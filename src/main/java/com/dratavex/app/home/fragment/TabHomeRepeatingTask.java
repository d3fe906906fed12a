/*
 * Advances the fragment's notification layout by one item on each run, then posts itself again on
 * that layout after adsIntervalMillis, so a cleared adsTouched stops the loop at the next run.
 */
package com.dratavex.app.home.fragment;

class TabHomeRepeatingTask implements Runnable
{

	final TabHomeFragment fragment;
	
	TabHomeRepeatingTask(TabHomeFragment fragment){
		this.fragment = fragment;
	}
	
  public void run()
  {
    this.fragment.notificationLayout.scrollToNext();
    // Reschedules itself while the flag stays set
    if (this.fragment.adsTouched)
      this.fragment.notificationLayout.postDelayed(this, this.fragment.adsIntervalMillis);
  }
}
