/*
 * Starts one SunClock under SunClockViewer for the whole class, fixed at June solstice noon GMT
 * with updates off, then checks the drawn map, the time-entry field and the stepping updater. The
 * clock is static state shared by every test, and the tests change its date and rate, so each test
 * first renders or sets the date it depends on.
 */
import static org.junit.Assert.*;

import java.awt.Event;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;

/* Runs SunClock as SunClockViewer hosts it; needs a display (Xvfb). */

public class SunClockTest {

	static SunClock clock;
	static String utcShown, localShown;

	@BeforeClass
	public static void startClock() {
		clock = new SunClock();
		// UPDATERATE in capitals still reaches the updateRate lookup through getParameter's
		// case-blind match.
		clock.setStub(new SunClockViewer(new String[] {"showTimes=Both",
				"UPDATERATE=never", "startDate=Jun 21 2026 12:00:00 GMT"}));
		clock.init();
		clock.start();
		// Read right after start, before any test renders another date.
		utcShown = clock.UTCClock.getText();
		localShown = clock.localClock.getText();
	}

	/**
	 * A pixel counts as day when the drawn map holds the day image's value there; both arrays are
	 * row-major and mapWidth wide.
	 */
	static boolean isDay(int x, int y) {
		int idx = y * clock.ourClock.mapWidth + x;
		return clock.ourClock.pix[idx] == SunClock.dayPix[idx];
	}

	@Test
	public void mapShowsStartDateWithDayAndNight() {
		assertEquals("21 Jun 2026 12:00:00 GMT", utcShown);
		assertEquals(new Date("Jun 21 2026 12:00:00 GMT").toString(), localShown);
		clock.ourClock.RenderDate(new Date("Jun 21 2026 12:00:00 GMT"));
		// On the June solstice the declination is near 23.44 degrees, so near the north edge every
		// longitude is lit and near the south edge every longitude is dark.
		assertEquals(23.44, clock.ourClock.pos.getDec(), 0.1);
		assertEquals(180, clock.ourClock.noon, 2);
		assertTrue(isDay(180, 89));
		assertFalse(isDay(0, 89));
		assertTrue(isDay(0, 3));      // polar day in the north
		assertFalse(isDay(180, 174)); // polar night in the south
	}

	@Test
	public void setTimeAcceptsOnlyParsableDates() {
		clock.timeText.setText("not a date");
		// keyUp is called directly with a made-up key release; the Set button should be enabled
		// only while the text parses as a date.
		clock.timeText.keyUp(new Event(clock.timeText, Event.KEY_RELEASE, null), 'e');
		assertFalse(clock.setButton.isEnabled());
		clock.timeText.setText("Jan 1 2030 00:00:00 GMT");
		clock.timeText.keyUp(new Event(clock.timeText, Event.KEY_RELEASE, null), 'T');
		assertTrue(clock.setButton.isEnabled());
		clock.action(new Event(clock.setButton, Event.ACTION_EVENT, null), null);
		assertEquals("1 Jan 2030 00:00:00 GMT", clock.UTCClock.getText());
		// Setting a time leaves the update rate at never.
		assertEquals(SunClock.UPDATE_NEVER, clock.updateRate);
	}

	@Test
	public void updaterStepsByTheChosenDelta() throws InterruptedException {
		clock.ourClock.RenderDate(new Date("Jul 4 2026 06:30:00 GMT"));
		clock.setUpdateDelta(SunClock.DELTA_DAY);
		clock.setUpdateRate(SunClock.UPDATE_SECOND);
		Thread.sleep(2500);
		clock.setUpdateRate(SunClock.UPDATE_NEVER);
		Thread.sleep(200);
		String shown = clock.UTCClock.getText();
		// The pattern accepts 5 to 9 Jul, one to five daily steps past Jul 4, leaving slack for
		// thread timing.
		assertTrue(shown, shown.matches("([5-9]) Jul 2026 06:30:00 GMT"));
	}
}
