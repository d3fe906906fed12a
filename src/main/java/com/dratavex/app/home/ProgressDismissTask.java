/*
 * Runs on its own thread, waits 200 ms, then dismisses the activity's loading dialog. An interrupt
 * during the wait skips the dismiss.
 */
package com.dratavex.app.home;

class ProgressDismissTask implements Runnable {

		ProgressDismissTask(ExpressAgreementHandler handler) {
			this.handler=handler;
		}

		final ExpressAgreementHandler handler;
		@Override
		public void run() {
			try
			{
			Thread.sleep(200);
			handler.activity.loadingDialog.dismiss();
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
