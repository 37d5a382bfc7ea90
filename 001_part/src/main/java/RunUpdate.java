/*
 * Background loop that keeps the map current by calling the applet's nextTime when an update falls
 * due. Each pass works out the due time from the applet's last field (one minute or one second
 * later), or uses the current time in continuous mode. In never mode the thread suspends itself
 * until setUpdateRate, setUpdateDelta or start resumes it. Sleeps are capped so rate changes are
 * seen within three seconds, and an interrupt just restarts the loop.
 */
import java.util.Date;

class RunUpdate implements Runnable {

	volatile SunClock myApplet;

	RunUpdate(SunClock sc) {
		myApplet = sc;
	}

	public void run() {
		Date next = null;
		long delay;

		while (true) {
			try {
				while (true) {
					Date last = myApplet.last;

					switch (myApplet.updateRate) {
						case SunClock.UPDATE_NEVER:
							myApplet.updateThread.suspend();
							continue;
						case SunClock.UPDATE_MINUTE:
							next = new Date(last.getYear(), last.getMonth(),
									last.getDate(), last.getHours(),
									last.getMinutes() + 1, last.getSeconds());
							break;
						case SunClock.UPDATE_SECOND:
							next = new Date(last.getYear(), last.getMonth(),
									last.getDate(), last.getHours(),
									last.getMinutes(), last.getSeconds() + 1);
							break;
						case SunClock.UPDATE_CONSTANT:
							next = new Date();
					}
					Date now = new Date();
					delay = next.getTime() - now.getTime();
					/* Sleep in steps of at most three seconds. */
					if (delay > 3000) delay = 3000;
					if (delay > 0) {
						Thread.sleep(delay);
						now = new Date();
						delay = next.getTime() - now.getTime();
					} else
						Thread.sleep(100);
					// If the capped sleep ended early, delay is still positive and this pass skips
					// the update.
					if (delay <= 0 && myApplet.updateRate != SunClock.UPDATE_NEVER)
						myApplet.nextTime();
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
