package com.taltanor.anigiflivewallpaper;

final class AdRefreshTask implements Runnable {

	final fileList list;

	AdRefreshTask(fileList owner) {
		list = owner;
	}

	@Override
	public void run() {
		// Reposts itself every 60 seconds until destroyed is set; the flag is checked only
		// when the task runs.
		if (!list.destroyed) {
			list.adView.loadAd(new com.google.ads.AdRequest());
			list.handler.postDelayed(list.refreshTask, 60L * 1000L);
		}
	}
};
