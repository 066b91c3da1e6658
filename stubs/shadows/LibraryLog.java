// Stand-in for the diagnostic log of the native UmProtocol library, which CLTGetLogData hands out:
// the lines its calls leave, each handed out once.
package shadows;

import java.util.ArrayList;
import java.util.List;

public class LibraryLog {
	static final List<String> lines = new ArrayList<>();

	public static synchronized void add(String line) {
		lines.add(line);
		LibraryLog.class.notifyAll();
	}

	/** The lines not yet handed out, one a line; waits up to timeOut ms for one, "" if none came. */
	public static synchronized String take(int timeOut) {
		long end = System.currentTimeMillis() + timeOut;
		try {
			for (long left = timeOut; lines.isEmpty(); left = end - System.currentTimeMillis()) {
				if (left <= 0)
					return "";
				LibraryLog.class.wait(left);
			}
		} catch (InterruptedException e) {
			return "";
		}
		String text = String.join("\n", lines);
		lines.clear();
		return text;
	}

	public static synchronized void reset() {
		lines.clear();
	}
}
