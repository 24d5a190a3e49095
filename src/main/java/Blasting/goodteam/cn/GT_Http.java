package Blasting.goodteam.cn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP access to the game's server. */
public final class GT_Http {

	/** GETs url and returns the reply's body, trimmed; null when the server does not answer 200. */
	public static String sendToServer(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds each to connect and to read; a stalled server ends in an exception, not a
		// hang.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			// Decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8").trim();
		} finally {
			// Also runs on the null return and when reading throws.
			conn.disconnect();
		}
	}
}
