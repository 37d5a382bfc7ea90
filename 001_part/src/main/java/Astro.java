import java.util.Date;

public class Astro {

	public static final double EPSILON = 1e-6;

	/* Determine the sign of a number */

	public static final double sgn(double x) {
		// NaN fails both comparisons, so it yields 0, the same as zero does.
		return (x < 0) ? -1 : ((x > 0) ? 1 : 0);
	}

	/* Convert degrees to radians */

	public static final double dtr(double d) {
		return (d * (Math.PI / 180.0));
	}

	/* Convert radians to degrees */

	public static final double rtd(double r) {
		return (r / (Math.PI / 180.0));
	}

	/* Limit an angle to between zero and 360 */

	public static final double fixangle(double a) {
		// Floor keeps negative angles in range as well: fixangle(-30) is 330 and fixangle(360) is
		// 0.
		return (a - 360.0 * (Math.floor(a / 360.0)));
	}

	/* Solve the equation x - e * sin(x) - m == 0 for x */

	public static final double kepler(double m, double ecc) {
		// m is in degrees and the result is in radians; e holds m in radians. Each Newton step
		// divides by 1 - ecc * cos(x), which stays positive while ecc is below 1.
		double e, delta, x;

		x = e = dtr(m);
		// The loop tests the step it has just applied, so it stops one step after the change falls
		// to EPSILON or less.
		do {
			delta = x - ecc * Math.sin(x) - e;
			x -= delta / (1.0 - ecc * Math.cos(x));
		} while (Math.abs(delta) > EPSILON);
		return x;
	}

	public final static int TERMINC = 100;
	public final static int PROJ_INTERVAL = 600000;

	/* Compute the day number of a Java Date. */

	public static final long jdate(Date u) {
		// getYear counts from 1900 and getMonth from zero, so both are shifted first. A month of 2
		// or less is counted at the end of the previous year.
		long day = u.getYear() + 1900, month = u.getMonth() + 1;

		if (month > 2)
			month -= 3;
		else {
			month += 9;
			day--;
		}
		day = (day / 100) * 146097 / 4 + (day % 100) * 1461 / 4 +
				(month * 153 + 2) / 5 + u.getDate() + 1721119;
		return day;
	}

	public static final double jtime(Date u) {
		// Julian days begin at noon, so midnight of day jdate is jdate - 0.5. A time of 06:00:00
		// adds 21600 / 86400 = 0.25.
		return jdate(u) - 0.5 + (u.getSeconds() +
				60 * (u.getMinutes() + (60 * u.getHours()))) / 86400.0;
	}

	/* Convert a Julian time to Greenwich mean sidereal time in hours */

	public static final double gmst(double jd) {
		double t, theta0;

		// t is in Julian centuries from 2415020.0 to the midnight before jd.
		t = ((Math.floor(jd + 0.5) - 0.5) - 2415020.0) / 36525.0;
		theta0 = 6.6460656 + 2400.051262 * t + 2.581e-5 * t * t;
		// Adds the time since that midnight, scaled to sidereal hours.
		theta0 += (jd + 0.5 - Math.floor(jd + 0.5)) * 24.0 * 1.002737908;
		// Reduces the result to [0, 24) hours, so 25.5 becomes 1.5.
		return theta0 - 24.0 * Math.floor(theta0 / 24.0);
	}

	/* Compute the half-width of the illuminated region for each map row. */

	public static final short[] project_illumination(int width, int height,
			double decl) {
		// Each entry is the half-width in columns of the lit span on that row, measured from the
		// noon column. An entry of -1 means no point of the curve reached that row.
		int lastx, lasty, firsthalf, skip;
		short[] tab = new short[height];

		for (int i = 0; i < height; i++) tab[i] = -1;

		double sindec = Math.sin(-dtr(decl));
		double cosdec = Math.cos(-dtr(decl));
		lastx = lasty = 0;
		firsthalf = 1;

		// Steps of PI/100 give 101 points from pole to pole. The 0.001 slack keeps the last point
		// despite rounding.
		for (double a = -(Math.PI / 2); a <= Math.PI / 2 + 0.001; a += Math.PI / 100) {
			double x = -sindec * Math.sin(a);
			double y = Math.cos(a);
			double z = cosdec * Math.sin(a);
			double b = (y == 0.0) && (x == 0.0) ? 0 : rtd(Math.atan2(y, x));
			int sl = (int) (height - (90.0 + rtd(Math.asin(z))) * (height / 180.0));
			int sb = (int) (b * (width / 360.0));

			// The first point only seeds lastx and lasty.
			if (firsthalf != 0) {
				firsthalf = 0;
				lastx = sb;
				lasty = sl;
				continue;
			}

			// Fills every row between two points with an interpolated column, so steep parts of
			// the curve leave no empty rows.
			if (lasty != sl) {
				double xe = sb;
				double m = (xe - lastx) / (sl - lasty);
				int d = (int) sgn(sl - lasty);
				int i = lasty;

				while (i != sl) {
					double xt = m * (i - lasty);

					xt += 0.5;
					xt = Math.floor(xt);
					int xs = (int) (xt + lastx);
					if (xs == 0) xs = 1;
					// Rows are stored bottom-up: row i goes to index height - 1 - i.
					tab[height - 1 - i] = (short) xs;
					i += d;
				}
			} else {
				tab[height - 1 - sl] = (short) (sb == 0 ? 1 : sb);
			}
			lastx = sb;
			lasty = sl;
		}

		// Starting at the pole facing the sun, the first row the curve reached and every row from
		// it to that pole become fully lit (width / 2). If no such row is found before the middle
		// row, tab is left as it is.
		if (decl < 0) {
			skip = -1;
			lasty = height - 1;
		} else {
			skip = 1;
			lasty = 0;
		}
		for (int i = lasty; i != height / 2; i += skip) {
			if (tab[i] != -1) {
				for (int j = i; ; j -= skip) {
					tab[j] = (short) (width / 2);
					if (j == lasty) break;
				}
				break;
			}
		}
		return tab;
    }
}
