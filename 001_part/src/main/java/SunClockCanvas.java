/*
 * Canvas that shows the map composited from SunClock's static day and night pixel arrays.
 * RenderDate converts the given date to UTC and computes the sun's position and sidereal time. It
 * recomputes the per-row illumination widths when the time is more than PROJ_INTERVAL milliseconds
 * from the last projection, and it recomputes the noon column on every call. When either changes,
 * it rebuilds pix from the two maps and clears the cached image so paint recreates it.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Date;

public class SunClockCanvas extends Canvas {
	int mapWidth, mapHeight;
	int pix[];
	Image cached;

	public SunClockCanvas(int width, int height) {
		mapWidth = width;
		mapHeight = height;
		pix = new int[width * height];
	}

	public Dimension minimumSize() {
		return new Dimension(mapWidth, mapHeight);
	}

	public void paint(Graphics g) {
		if (rendered == null) return;

		int x = 0, y = 0;
		Dimension d = size();
		// Centres the map when the canvas is larger than it.
		if (d.width > mapWidth) x = (d.width - mapWidth) / 2;
		if (d.height > mapHeight) y = (d.height - mapHeight) / 2;

		if (cached == null) {
			cached = createImage(new MemoryImageSource(mapWidth, mapHeight, pix,
					0, mapWidth));
		}
		g.drawImage(cached, x, y, this);
	}

	/**
	 * Skips the default background clear, since the image covers the map area.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	Date rendered, renderedUTC, projUTC;
	SunPos pos;
	int noon;
	short[] wtab;

	public void RenderDate(Date timeDate) {
		boolean needsRedraw = false;
		double jtime, gmst;

		rendered = timeDate;
		/* Convert local time to UTC, for internal use in this method.
		   Note that the manipulations of the getTimezoneOffset value (in
		   minutes) and the time values (in milliseconds) converts the
		   values to -UTC offset. */

		renderedUTC = new Date(rendered.getTime() + (rendered.getTimezoneOffset() *
				60 * 1000));
		jtime = Astro.jtime(renderedUTC);

		pos = new SunPos(jtime, false);
		gmst = Astro.gmst(jtime);

		// Reuses the table when within 600000 ms (ten minutes) of the last projection.
		if (projUTC == null ||
				Math.abs(projUTC.getTime() - renderedUTC.getTime()) > Astro.PROJ_INTERVAL) {
			/* We have to compute where the day/night terminator is for this time. */

			wtab = Astro.project_illumination(mapWidth, mapHeight, pos.getDec());
			projUTC = renderedUTC;
			needsRedraw = true;
		}
		// Converts the sun's right ascension minus GMST (hours × 15) to degrees, shifts by 180,
		// wraps into [0, 360) and scales to a column; e.g. 90° on a 360-wide map gives column 90.
		int becomesNoon = (int) ((Astro.fixangle((pos.getRA() - ((gmst) * 15)) + 180) * mapWidth) / 360);

		if (noon != becomesNoon) {
			noon = becomesNoon;
			needsRedraw = true;
		}
		if (needsRedraw) {
			int idx = 0, w2 = mapWidth / 2;

			for (int y = 0; y < mapHeight; y++) {
				for (int x = 0; x < mapWidth; x++, idx++) {
					// Horizontal distance from noon, wrapped across the map edge: width 360, noon
					// 10, x 350 gives 340, then 20. The pixel is daylit when that distance is
					// within its row's half-width.
					int shade = Math.abs(x - noon);
					if (shade > w2) shade = mapWidth - shade;
					if (shade <= wtab[y]) {
						pix[idx] = SunClock.dayPix[idx];
					} else {
						pix[idx] = SunClock.nightPix[idx];
					}
				}
			}
			// Dropping the cached image makes paint build a new one from the rebuilt pix.
			cached = null;
			repaint();
		}
	}

	public Date getDate() {
		return rendered;
	}

	public Date getDateUTC() {
		return renderedUTC;
	}
}
