package com.taltanor.anigiflivewallpaper;

final class AdRefreshTask implements Runnable {

	final fileList list;

	AdRefreshTask(fileList owner) {
		list = owner;
	}

	@Override
	public void run() {
		// Reposts itself every 60 seconds until adRefreshStopped is set; the flag is checked only
		// when the task runs.
		if (!list.adRefreshStopped) {
			list.adView.a(new com.google.ads.d());
			list.handler.postDelayed(list.adRefreshTask, 60L * 1000L);
		}
	}
};
