/*
 * Feeds SunClock four bad parameters through SunClockViewer and checks that init lists every one
 * of them in its static errors and then builds no clock and adds no component, so a bad setup
 * shows its messages rather than a half-working map.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.Test;

/* A separate class, as SunClock keeps its failure state in static fields. */

public class SunClockBadParameterTest {

	@Test(timeout = 30000)
	public void badParametersAreAllListedAndNothingStarts() throws Exception {
		SunClock clock = new SunClock();
		clock.setStub(new SunClockViewer(new String[] {"showTimes=sometimes",
				"updateRate=often", "dayImage=NoSuch.gif", "nightImage=Corrupt.gif"}));
		clock.init();
		// The field is private and static, so it is opened by reflection and read with a null
		// target.
		Field errors = SunClock.class.getDeclaredField("errors");
		errors.setAccessible(true);
		String listed = errors.get(null).toString();
		assertTrue(listed, listed.contains("showTimes parameter must be None, UTC, Local or Both."));
		assertTrue(listed, listed.contains("updateRate parameter must be"));
		// For the missing image only the file name is checked, so any wording that names it
		// passes.
		assertTrue(listed, listed.contains("NoSuch.gif"));
		assertTrue(listed, listed.contains("Unable to find/load Corrupt.gif."));
		assertNull(clock.ourClock);
		assertEquals(0, clock.getComponentCount());
	}
}
