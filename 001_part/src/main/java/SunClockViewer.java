/* Stand-in for the applet viewer: it does the host's part for SunClock and
   no more.  Applet parameters are given on the command line as name=value. */

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class SunClockViewer implements AppletStub {

	private String[] args;

	SunClockViewer(String[] args) {
		this.args = args;
	}

	/* Applet parameter names are matched without regard to case. */

	public String getParameter(String name) {
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');

			if (eq > 0 && args[i].substring(0, eq).equalsIgnoreCase(name))
				return args[i].substring(eq + 1);
		}
		return null;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		return SunClockViewer.class.getResource("/");
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(String[] args) {
		final SunClock clock = new SunClock();
		final Frame frame = new Frame("SunClock");

		clock.setStub(new SunClockViewer(args));
		frame.add("Center", clock);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				clock.stop();
				clock.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		clock.init();
		clock.start();
		frame.setSize(560, 340);
		frame.setVisible(true);
	}
}
