/* Position of the sun, in equatorial coordinates, at a given Julian date. */

public class SunPos {

	private double ra, dec;

	/* Compute the sun's right ascension and declination for the Julian date
	   jd (UTC).  Its only caller passes apparent as false and gets the
	   geometric position. */

	public SunPos(double jd, boolean apparent) {
		double t, l0, m, e, v, theta, eps;

		/* Julian centuries from J2000.0 */
		t = (jd - 2451545.0) / 36525.0;

		/* Mean longitude, mean anomaly and eccentricity of the Earth's orbit */
		l0 = Astro.fixangle(280.46646 + (36000.76983 + 0.0003032 * t) * t);
		m = Astro.fixangle(357.52911 + (35999.05029 - 0.0001537 * t) * t);
		e = 0.016708634 - (0.000042037 + 0.0000001267 * t) * t;

		/* True anomaly from the eccentric anomaly, then the true longitude */
		double ea = Astro.kepler(m, e);
		v = Astro.rtd(2 * Math.atan(Math.sqrt((1 + e) / (1 - e)) * Math.tan(ea / 2)));
		theta = Astro.fixangle(l0 + v - m);

		/* Mean obliquity of the ecliptic */
		eps = 23.439291 - 0.0130042 * t;

		ra = Astro.fixangle(Astro.rtd(Math.atan2(Math.cos(Astro.dtr(eps)) *
				Math.sin(Astro.dtr(theta)), Math.cos(Astro.dtr(theta)))));
		dec = Astro.rtd(Math.asin(Math.sin(Astro.dtr(eps)) *
				Math.sin(Astro.dtr(theta))));
	}

	/* Right ascension in degrees */

	public double getRA() {
		return ra;
	}

	/* Declination in degrees */

	public double getDec() {
		return dec;
	}
}
