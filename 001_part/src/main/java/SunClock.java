/*
 * Applet that shows a world map split into daylit and night regions, with optional local and UTC
 * time labels and controls. init reads the parameters and loads the day and night images into
 * static pixel arrays through loadImageFile, grabMap and loadMap. It then builds the labels, the
 * SunClockCanvas and the popups, renders the start date and starts a RunUpdate thread. That thread
 * calls nextTime, which moves the canvas date on by the chosen delta, refreshes the labels and
 * stamps last. addError sets failed; init then stops before building the interface, and paint
 * lists the collected errors instead.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SunClock extends Applet {

	/* Map updating modes. */

	Runnable updateRunner;
	/**
	 * Suspended by RunUpdate itself under UPDATE_NEVER and by stop; resumed by the setters and
	 * start.
	 */
	Thread updateThread;
	public final static int UPDATE_NEVER = 0;
	public final static int UPDATE_MINUTE = 1;
	public final static int UPDATE_SECOND = 2;
	public final static int UPDATE_CONSTANT = 3;
	/**
	 * Read by RunUpdate on every pass; the constants equal the positions of the ratePopup items,
	 * so action can pass getSelectedIndex straight in.
	 */
	int updateRate = UPDATE_MINUTE;

	public void setUpdateRate(int rate) {
		// Out-of-range rates are clamped, e.g. 7 becomes UPDATE_CONSTANT and -2 becomes
		// UPDATE_NEVER.
		if (rate < UPDATE_NEVER) rate = UPDATE_NEVER;
		if (rate > UPDATE_CONSTANT) rate = UPDATE_CONSTANT;
		updateRate = rate;

		/* If we have already started our update thread, notify it of the
		   new update rate. */

		if (updateThread != null && updateRate > SunClock.UPDATE_NEVER) {
			// Wakes a thread that suspended itself under UPDATE_NEVER; when the new rate is NEVER
			// it is left alone and suspends itself on its next pass.
			updateThread.resume();
		}
	}

	/* Time advance delta values. */

	public final static int DELTA_REALTIME = 0;
	public final static int DELTA_MINUTE = 1;
	public final static int DELTA_HOUR = 2;
	public final static int DELTA_DAY = 3;
	public final static int DELTA_WEEK = 4;
	public final static int DELTA_MONTH = 5;
	/**
	 * Constants match the order of the deltaPopup items, as with the rate.
	 */
	private int updateDelta = DELTA_REALTIME;

	/**
	 * Set how far the displayed time advances on each update.
	 *
	 * @param delta New update delta.
	 */
	public void setUpdateDelta(int delta) {
		if (delta < DELTA_REALTIME) delta = DELTA_REALTIME;
		if (delta > DELTA_MONTH) delta = DELTA_MONTH;
		updateDelta = delta;

		/* If we have already started our update thread, notify it of the
		   new update delta. */

		if (updateThread != null) {
			// Resumes even under UPDATE_NEVER; the thread then sees that rate and suspends itself
			// again.
			updateThread.resume();
		}
	}

	/* Rate and delta popup menus. */
	private Choice ratePopup;
	private Choice deltaPopup;

	/**
	 * Wall-clock time of the latest render; RunUpdate adds one minute or one second to it to find
	 * the next due time.
	 */
	Date last;

	/**
	 * Increment time by the appropriate amount for the
	 * current updateDelta mode.
	 */

	public void nextTime() {
		Date now = new Date();
		// next defaults to now, so real time is shown if the canvas has no date yet.
		Date then = ourClock.getDate(), next = now;

		if (then != null) {
			switch (updateDelta) {
				case DELTA_REALTIME:
					next = now;
					break;
				case DELTA_MINUTE:
					next = new Date(then.getYear(), then.getMonth(),
							then.getDate(), then.getHours(),
							then.getMinutes() + 1, then.getSeconds());
					break;
				case DELTA_HOUR:
					next = new Date(then.getYear(), then.getMonth(),
							then.getDate(), then.getHours() + 1,
							then.getMinutes(), then.getSeconds());
					break;
				case DELTA_DAY:
					next = new Date(then.getYear(), then.getMonth(),
							then.getDate() + 1, then.getHours(),
							then.getMinutes(), then.getSeconds());
					break;
				case DELTA_WEEK:
					next = new Date(then.getYear(), then.getMonth(),
							then.getDate() + 7, then.getHours(),
							then.getMinutes(), then.getSeconds());
					break;
				case DELTA_MONTH:
					// The Date constructor rolls overflowing fields forward, e.g. January 31 plus
					// one month becomes the 31st of February, which lands in early March.
					next = new Date(then.getYear(), then.getMonth() + 1,
							then.getDate(), then.getHours(),
							then.getMinutes(), then.getSeconds());
			}
		}
		// Records real time rather than the shown time, so the spacing of updates follows the
		// clock even when each step advances a whole day.
		last = new Date();
		ourClock.RenderDate(next);
		displayTimes();
	}

	/* Default display start date is now, but can be overriden
	   with the startDate applet parameter. */

	private Date startDate = new Date();

	SunClockCanvas ourClock;

	/**
	 * Default map size, replaced by the size of the first map loaded; static, so shared by every
	 * instance in the same class loader.
	 */
	private static int mapWidth = 360, mapHeight = 178;
	private static boolean heightSet = false, widthSet = false;
	private static String status;
	private static boolean failed = false;
	private static boolean loaded = false;
	private static Vector errors = new Vector(8, 4);

	/**
	 * Row-major pixel arrays of mapWidth × mapHeight entries, read directly by SunClockCanvas when
	 * it composites the map.
	 */
	static int dayPix[], nightPix[];
	private static String dayFile = "Day.gif";
	private static String nightFile = "Night.gif";

	Label localClock, UTCClock;

	/**
	 * Each error adds two lines to errors, tagged with the current status text, which paint later
	 * draws one below another.
	 */
	private void addError(String s) {
		errors.addElement("Error " + status + ":");
		errors.addElement("  " + s);
		System.err.println("Error " + status + ": " + s);
		failed = true;
	}

	private void setStatus(String s) {
		status = s;
		repaint();
	}

	/**
	 * Only the first call records a width, returning true when it differs from the default; later
	 * calls only check for a match and return false. E.g. a 720-wide day map returns true, then a
	 * 720-wide night map returns false and a 640-wide one records an error.
	 */
	private boolean setWidth(int w) {
		if (widthSet) {
			if (mapWidth != w) {
				addError("Day and night maps must have the same width.");
			}
			return false;
		}

		if (w < 32) {
			addError("Maps must be at least 32 pixels wide.");
			return false;
		}

		boolean changed = (w != mapWidth);
		mapWidth = w;
		widthSet = true;
		return changed;
	}

	private boolean setHeight(int h) {
		if (heightSet) {
			if (mapHeight != h) {
				addError("Day and night maps must have the same height.");
			}
			return false;
		}

		if (h < 32) {
			addError("Maps must be at least 32 pixels tall.");
			return false;
		}

		boolean changed = (h != mapHeight);
		mapHeight = h;
		heightSet = true;
		return changed;
	}

	/**
	 * Tries the class resource as a URL first, and falls back to reading the resource stream's
	 * bytes into an in-memory image.
	 */
	public Image loadImageFile(String filename) {
		Image rv = null;
		Toolkit tk = Toolkit.getDefaultToolkit();
		URL url;

		if (((url = this.getClass().getResource(filename)) != null)) {
			rv = tk.getImage(url);
		}
		if (rv == null) {
			try {
				InputStream inp;

				if (((inp = this.getClass().getResourceAsStream(filename))
						!= null)) {
					byte[] data = new byte[inp.available()];

					try {
						inp.read(data);
					} finally {
						inp.close();
					}
					rv = tk.createImage(data);
				}
			} catch (IOException ignored) {
				rv = null;
			}
		}
		if (rv != null) {
			// Blocks, polling every 100 ms, until the whole image has loaded or failed to; interrupts
			// are ignored.
			if (!tk.prepareImage(rv, -1, -1, null)) {
				do {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e2) {
					}
				} while ((tk.checkImage(rv, -1, -1, null) & (ImageObserver.ALLBITS |
						ImageObserver.ERROR | ImageObserver.ABORT)) == 0);
			}
			// Loading that ended with ERROR or ABORT rather than ALLBITS counts as a failure.
			if ((tk.checkImage(rv, -1, -1, null) & ImageObserver.ALLBITS) == 0) rv = null;
		}
		if (rv == null) {
			addError("Unable to find/load " + filename + ".");
		}
		return rv;
	}

	/**
	 * Copies a mapWidth × mapHeight block with scan width mapWidth, so pixel (x, y) lands at y *
	 * mapWidth + x, the layout SunClockCanvas indexes.
	 */
	private int[] grabMap(Image m) {
		int[] pix = new int[mapWidth * mapHeight];
		PixelGrabber g = new PixelGrabber(m, 0, 0, mapWidth, mapHeight,
				pix, 0, mapWidth);

		try {
			g.grabPixels();
		} catch (InterruptedException e) {
			addError("Interrupted waiting for map pixels");
			return null;
		}
		while ((g.status() & ImageObserver.ALLBITS) == 0) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		return pix;
	}

	private int[] loadMap(String filename) {
		int pix[] = null;
		Image m;

		setStatus("Loading Map " + filename);

		if ((m = loadImageFile(filename)) == null) return null;
		if ((pix = grabMap(m)) == null) return null;
		// Non-short-circuit | makes both setters run so each dimension is recorded. The first grab
		// used the previous size (360 × 178 by default), so a 720 × 356 map changes both sizes and
		// must be grabbed again.
		if ((setWidth(m.getWidth(null)) | setHeight(m.getHeight(null))) &&
				!failed) {
			/* Re-grab the pixels at the map's actual size. */
			pix = grabMap(m);
		}
		return pix;
	}

	public String getAppletInfo() {
		return ("SunClock, Java Version \u00a91997 A. N. Author <author@mail.example> and Example Software.\nBased on the B&W Unix version by R. Roe.");
	}

	public String[][] getParameterInfo() {
		String info[][] =
				{
						{"showTimes", "string", "None, UTC, Local or Both"},
						{"showControls", "boolean", "Should user-interface be provided"},
						{"updateRate", "string", "Never, Minute, Second or Continuous"},
						{"updateDelta", "string", "Realtime, Minute, Hour, Day, Week or Month"},
						{"startDate", "date", "Initial date and time to display"},
						{"dayImage", "url", "Map image to use for daylit regions"},
						{"nightImage", "url", "Map image to use for nighttime regions"},
				};
		return info;
	}

	public void init() {
		boolean showLocal = true, showUTC = true;
		boolean showControls = true;
		String param;

		setLayout(new BorderLayout());

		/* Handle parameters. */

		param = getParameter("showtimes");
		if (param != null) {
			if (param.equalsIgnoreCase("none")) {
				showLocal = showUTC = false;
			} else if (param.equalsIgnoreCase("utc")) {
				showLocal = false;
			} else if (param.equalsIgnoreCase("local")) {
				showUTC = false;
			} else if (!param.equalsIgnoreCase("both")) {
				addError("showTimes parameter must be None, UTC, Local or Both.");
			}
		}

		param = getParameter("updateRate");
		if (param != null) {
			if (param.equalsIgnoreCase("never")) {
				updateRate = UPDATE_NEVER;
			} else if (param.equalsIgnoreCase("minute")) {
				updateRate = UPDATE_MINUTE;
			} else if (param.equalsIgnoreCase("second")) {
				updateRate = UPDATE_SECOND;
			} else if (param.equalsIgnoreCase("continuous")) {
				updateRate = UPDATE_CONSTANT;
			} else {
				addError("updateRate parameter must be Never, Minute, Second or Continuous.");
			}
		}

		param = getParameter("updateDelta");
		if (param != null) {
			if (param.equalsIgnoreCase("realtime")) {
				updateDelta = DELTA_REALTIME;
			} else if (param.equalsIgnoreCase("minute")) {
				updateDelta = DELTA_MINUTE;
			} else if (param.equalsIgnoreCase("hour")) {
				updateDelta = DELTA_HOUR;
			} else if (param.equalsIgnoreCase("day")) {
				updateDelta = DELTA_DAY;
			} else if (param.equalsIgnoreCase("week")) {
				updateDelta = DELTA_WEEK;
			} else if (param.equalsIgnoreCase("month")) {
				updateDelta = DELTA_MONTH;
			} else {
				addError("updateDelta parameter must be Realtime, Minute, Hour, Day, Week or Month.");
			}
		}

		param = getParameter("startdate");
		if (param != null) {
			try {
				startDate = new Date(param);
			} catch (IllegalArgumentException e) {
				addError("startDate parameter must be a valid Java Date string.");
			}
		}

		param = getParameter("dayimage");
		if (param != null) dayFile = param;
		// The day map loads first, so its size fixes mapWidth and mapHeight and the night map must
		// match it.
		dayPix = loadMap(dayFile);
		param = getParameter("nightimage");
		if (param != null) nightFile = param;
		nightPix = loadMap(nightFile);
		param = getParameter("showControls");
		if (param != null) {
			if (param.equalsIgnoreCase("false")) {
				showControls = false;
			} else if (!param.equalsIgnoreCase("true")) {
				addError("showControls parameter must be true or false.");
			}
		}

		// Any parameter or map error ends init here; loaded stays false, so paint keeps showing
		// the error list.
		if (failed) return;

		if (showLocal || showUTC) {
			Panel p = new Panel();
			p.setLayout(new BorderLayout());

			if (showLocal) {
				localClock = new Label("Local Time", Label.CENTER);
				p.add("North", localClock);
			}
			if (showUTC) {
				UTCClock = new Label("Coordinated Universal Time", Label.CENTER);
				p.add("South", UTCClock);
			}
			add("North", p);
		}
		// Created after both maps load so the canvas gets their final size.
		ourClock = new SunClockCanvas(mapWidth, mapHeight);
		add("Center", ourClock);

		if (showControls) {
			Panel jc = new Panel();

			jc.setLayout(new BorderLayout());

			Panel p = new Panel();

			jc.add("North", p);
			ratePopup = new Choice();
			ratePopup.addItem("Never Update");
			ratePopup.addItem("Update every minute");
			ratePopup.addItem("Update every second");
			ratePopup.addItem("Update continuously");
			// Selecting by the constant works because the constants equal the item positions.
			ratePopup.select(updateRate);
			p.add(ratePopup);

			deltaPopup = new Choice();
			deltaPopup.addItem("Track real time");
			deltaPopup.addItem("Advance one minute each update");
			deltaPopup.addItem("Advance one hour each update");
			deltaPopup.addItem("Advance one day each update");
			deltaPopup.addItem("Advance one week each update");
			deltaPopup.addItem("Advance one month each update");
			deltaPopup.select(updateDelta);
			p.add(deltaPopup);

			setButton = new Button("Set time:");
			// Stays disabled until DateField finds text that parses as a Date.
			setButton.disable();
			timeText = new DateField(30, setButton);
			Panel i = new Panel();

			i.add(setButton);
			i.add(timeText);

			jc.add("South", i);
			add("South", jc);
		}

		// Renders before the thread starts, so nextTime always finds a date on the canvas; last is
		// set so the first update falls one step after init.
		ourClock.RenderDate(startDate);
		displayTimes();
		last = new Date();
		updateRunner = new RunUpdate(this);
		updateThread = new Thread(updateRunner, "SunClock Updater");
		// A daemon thread does not keep the JVM alive once other threads finish.
		updateThread.setDaemon(true);
		updateThread.setPriority(Thread.NORM_PRIORITY - 1);
		updateThread.start();
		loaded = true;
	}

	public void paint(Graphics g) {
		// After a successful init the child components draw themselves; this text shows only
		// during loading or after a failure.
		if (loaded) return;

		int y = 20;

		if (failed) {
			g.drawString("Initialization failed.", 10, y);
		} else {
			g.drawString("Initializing SunClock for Java: " + status, 10, y);
		}

		y += 20;
		g.drawString("Copyright \u00a91997 Example Software and A. N. Author", 10, y);

		y += 15;
		g.drawString("<author@mail.example> <http://mail.example/~author>", 10, y);

		y += 35;
		Enumeration e = errors.elements();

		while (e.hasMoreElements()) {
			g.drawString((String) e.nextElement(), 10, y);
			y += 15;
		}
	}

	/**
	 * Both labels show the same canvas date, local via toString and UTC via toGMTString.
	 */
	private void displayTimes() {
		if (localClock != null) localClock.setText(ourClock.getDate().toString());
		if (UTCClock != null) UTCClock.setText(ourClock.getDate().toGMTString());
	}

	/* UI-related items. */

	Button setButton;
	DateField timeText;

	public void start() {
		// Restarts updates when the page is shown again; before init has created the thread
		// nothing happens.
		if (updateThread != null) updateThread.resume();
	}

	public void stop() {
		// Pauses updates while the applet is stopped.
		if (updateThread != null) updateThread.suspend();
	}

	public boolean action(Event e, Object what) {
		if (e.target == ratePopup) {
			setUpdateRate(ratePopup.getSelectedIndex());
			return true;
		}

		if (e.target == deltaPopup) {
			setUpdateDelta(deltaPopup.getSelectedIndex());
			return true;
		}

		// Fires both for the button and for Enter pressed in the text field.
		if (e.target == setButton || e.target == timeText) {
			Date now;

			try {
				now = new Date(timeText.getText());
			} catch (IllegalArgumentException excp) {
				// Unparsable text is ignored but the event is still consumed.
				return true;
			}
			// Stops automatic updates so the entered time stays on screen.
			setUpdateRate(UPDATE_NEVER);
			// Keeps the popup in step with the rate just forced to never.
			ratePopup.select(UPDATE_NEVER);
			ourClock.RenderDate(now);
			displayTimes();
			return true;
		}
		return super.action(e, what);
	}
}
